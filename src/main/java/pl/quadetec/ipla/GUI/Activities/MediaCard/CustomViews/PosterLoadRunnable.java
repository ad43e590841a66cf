/*
 * Main-thread task that shows a poster URL in the media description. On first use it creates the
 * poster view and inserts it at index 0 of the extra content. It then sets the image, makes it
 * visible and relayouts.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews;

import android.app.Activity;
import android.net.Uri;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import pl.quadetec.ipla.Utils.Android.ActivityUtils;

class PosterLoadRunnable implements Runnable
{

	final MediaDescriptionWithPosterAndTrailerView view;
	final String posterUrl;

	PosterLoadRunnable(MediaDescriptionWithPosterAndTrailerView view, String posterUrl) {
		this.view = view;
		this.posterUrl = posterUrl;
	}

	@Override
	public void run()
	{
		Activity activity = ActivityUtils.getActivity(view);
		if (view.posterView == null)
		{
			view.posterView = new SimpleDraweeView(activity);
			// FIT_START scales the image to fit and aligns it to the start edge.
			view.posterView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_START);
			view.addExtraContentViewAt(view.posterView, 0);
		}

		view.posterView.setImageURI(Uri.parse(posterUrl));
		view.posterView.setVisibility(View.VISIBLE);
		view.layoutPoster();
		view.refreshExtraContentLayout();
	}
}
