/*
 * Once the image loader finishes a category image, this listener sets it as the browse activity's
 * background, wrapped in a ScrimDrawable. A null bitmap falls back to the activity's default
 * background.
 */
package pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import pl.quadetec.ipla.GUI.AndroidTV.dialogs.ScrimDrawable;

class CategoryImageLoadListener extends SimpleImageLoadingListener {
	
	final TvCategoryBrowseActivity activity;
	
	CategoryImageLoadListener(final TvCategoryBrowseActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		try {
			// The background manager stays null if initBackground failed, and then nothing is
			// changed here.
			if (null != activity.backgroundManager) {
				if (loadedImage != null) {
					activity.backgroundManager.setDrawable(new ScrimDrawable(loadedImage));
				}
				else {
					activity.backgroundManager.setDrawable(activity.defaultBackground);
				}
			}
		}
		catch (Exception e) {
			// Any exception while setting the drawable also falls back to the default background.
			activity.setBackground(activity.defaultBackground);
		}
	}
	
}
