/*
 * Builds the RemoteViews for one category widget item: it picks a poster or plain layout, applies
 * the dark or light background and sets the title. It also fills the image from a shared in-memory
 * bitmap cache, falling back to a synchronous download on a miss. The cache and the image loader
 * are set up lazily on the first image request, and both are shared by every call.
 */
package pl.quadetec.ipla.Widgets.Category;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.widget.RemoteViews;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Widgets.IplaWidgetTheme;
import pl.quadetec.ipla.Widgets.WidgetMediaDef;

class CategoryWidgetViewBuilder {

	/**
	 * Shared across all widget items and created on first use by initImageCache; keys are image
	 * URLs, so the poster and plain images of one media item are cached separately.
	 */
	private static LruCache<String, Bitmap> bitmapCache;

	public static RemoteViews buildViews(Context aContext, WidgetMediaDef aWidgetMediaDef, IplaWidgetTheme aTheme,
			boolean aWithPosters) {
		int layoutId = aWithPosters ? R.layout.ipla_category_widget_item_poster : R.layout.ipla_category_widget_item;
		RemoteViews rw = new RemoteViews(aContext.getPackageName(), layoutId);
		if (aTheme == IplaWidgetTheme.DARK) {
			rw.setInt(R.id.cat_widget_item, "setBackgroundResource", R.drawable.ipla_category_widget_background_dark); //NON-NLS
		} else {
			rw.setInt(R.id.cat_widget_item, "setBackgroundResource", R.drawable.ipla_category_widget_background); //NON-NLS
		}

		// With no media the item still gets its layout and themed background, but no title or
		// image.
		if (aWidgetMediaDef == null) {
			return rw;
		}

		rw.setTextViewText(R.id.cat_widget_item_title, aWidgetMediaDef.getTitle());

		loadPosterImage(rw, R.id.cat_widget_item_image, aWidgetMediaDef, aWithPosters);

		return rw;
	}

	private static void loadPosterImage(RemoteViews aRemoteViews, int aViewId, WidgetMediaDef aWidgetMediaDef,
			boolean aWithPosters) {

		try {
			initImageCache();

			String imageUrl;
			if (aWithPosters) {
				imageUrl = aWidgetMediaDef.getPosterImageUrl();
			} else {
				imageUrl = aWidgetMediaDef.getImageUrl();
			}

			// On a miss the download blocks the calling thread; any exception, including a failed
			// put, is only printed, and the item is left without an image.
			Bitmap bm = bitmapCache.get(imageUrl);
			if (bm == null) {
				bm = com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(imageUrl);
				bitmapCache.put(imageUrl, bm);
			}

			aRemoteViews.setImageViewBitmap(aViewId, bm);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void initImageCache() {
		// Later calls reuse the existing cache and skip configuring the image loader again.
		if (bitmapCache != null) { return; }

		// Failures while configuring the image loader are swallowed, so cache creation below still
		// happens.
		try {
			com.nostra13.universalimageloader.core.ImageLoaderConfiguration config =
					new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(IplaProcess.getInstance())
							.denyCacheImageMultipleSizesInMemory().build();
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
		} catch (Exception e) {
		}

		// The heap limit is converted to kilobytes to match the unit of BitmapLruCache.sizeOf; for
		// example, a 256 MB heap gives 262144 KB and a cache of 26214 KB.
		int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
		// jako cache image-a będziemy używali 1/10 dostępnej pamięci
		int cacheSize = maxMemory / 10;
		bitmapCache = new BitmapLruCache(cacheSize);
	}

}
