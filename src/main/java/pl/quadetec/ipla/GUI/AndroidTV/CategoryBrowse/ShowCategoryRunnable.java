/*
 * Posted by bindInfo after the title is set. It binds the description, then posts
 * ChangeCheckRunnable so the ellipsis check runs one message later.
 */
package pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse;

import android.os.Handler;

import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;

class ShowCategoryRunnable implements Runnable {

	/**
	 * Package-visible because ChangeCheckRunnable reaches the activity through this field.
	 */
	final TvCategoryBrowseActivity activity;
	private final UIObject categoryItem;

	ShowCategoryRunnable(final TvCategoryBrowseActivity activity, final UIObject categoryItem) {
		this.activity = activity;
		this.categoryItem = categoryItem;
	}

	@Override
	public void run() {
		activity.bindDescription(categoryItem);
		new Handler().post(new ChangeCheckRunnable(this));
	}
}
