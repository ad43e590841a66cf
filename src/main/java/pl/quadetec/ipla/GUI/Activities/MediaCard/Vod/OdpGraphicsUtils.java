package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Poster of a card: the image at the address over a background of the given colour, which shows
 * until the image has loaded and around it when it does not fill the view.
 */
class OdpGraphicsUtils {

	static void setPoster(Context context, SimpleDraweeView view, String posterUrl, int color) {
		if (view == null) {
			return;
		}
		view.setBackgroundColor(color);
		view.setImageURI(Uri.parse(posterUrl), context);
	}
}
