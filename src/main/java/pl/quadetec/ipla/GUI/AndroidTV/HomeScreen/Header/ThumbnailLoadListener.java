/*
 * Receives the Universal Image Loader result for one ThumbnailHeaderItem. Only completion is acted
 * on, and the other callbacks do nothing.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.Header;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

class ThumbnailLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener
{
	final ThumbnailHeaderItem headerItem;

	ThumbnailLoadListener(ThumbnailHeaderItem item)
	{
		this.headerItem = item;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view)
	{

	}

	@Override
	public void onLoadingStarted(String imageUri, View view)
	{

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason)
	{

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		try
		{
			// The bitmap is stored on the item, then every position in its adapter is marked
			// changed, so HeaderPresenter rebinds and draws the icon.
			this.headerItem.iconDrawable = new BitmapDrawable(loadedImage);
			if (this.headerItem.adapter != null)
				this.headerItem.adapter.notifyArrayItemRangeChanged(0, this.headerItem.adapter
						.size());

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
