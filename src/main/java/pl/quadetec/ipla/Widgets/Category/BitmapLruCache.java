/*
 * LRU cache of bitmaps keyed by string whose entry weight is the bitmap's byte count in kilobytes,
 * so capacity is a kilobyte budget.
 */
package pl.quadetec.ipla.Widgets.Category;

import android.graphics.Bitmap;
import android.util.LruCache;

final class BitmapLruCache extends LruCache<String, Bitmap> {

	BitmapLruCache(int aSizeInMb) {
		super(aSizeInMb);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getByteCount() / 1024;
	}

}
