/*
 * Runnable that clears the cast placeholder: it removes the fragment tagged PLACEHOLDER_TAG from
 * the activity's support fragment manager, then hides the placeholder container with GONE.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

import pl.quadetec.ipla.GUI.Activities.navigation.FragmentNavigator;

class CastPlaceholderHider implements Runnable {
	final VodOverviewBaseActivity activity;

	CastPlaceholderHider(VodOverviewBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		FragmentNavigator.removeFragment(activity.getSupportFragmentManager(), "PLACEHOLDER_TAG");
		activity.mCastPlaceholderContainer.setVisibility(View.GONE);
	}
}
