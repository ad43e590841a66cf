/*
 * Main-thread task that shows the trailer button. The button is built once with
 * R.style.IplaButtonGreen and appended to the extra content. Each run then sets its label, makes
 * it visible, installs the listener and relayouts.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ActivityUtils;

class TrailerButtonRunnable implements Runnable
{
	final MediaDescriptionWithPosterAndTrailerView view;
	final View.OnClickListener listener;

	TrailerButtonRunnable(MediaDescriptionWithPosterAndTrailerView view, View.OnClickListener listener) {
		this.view = view;
		this.listener = listener;
	}

	@Override
	public void run()
	{
		if (view.trailerButton == null)
		{
			Activity activity = ActivityUtils.getActivity(view);
			view.trailerButton = new Button(new ContextThemeWrapper(activity, R.style.IplaButtonGreen), null, R.style.IplaButtonGreen);
			view.addExtraContentView(view.trailerButton);
		}
		view.trailerButton.setText(IplaProcess.getInstance().getString(R.string.trailer));
		view.trailerButton.setVisibility(View.VISIBLE);
		// A null listener clears any earlier click handler.
		view.trailerButton.setOnClickListener(listener);
		view.layoutTrailerButton();
		view.refreshExtraContentLayout();
	}
}
