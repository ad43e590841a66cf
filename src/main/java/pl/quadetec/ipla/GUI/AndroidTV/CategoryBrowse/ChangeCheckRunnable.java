/*
 * Posted after a description is bound, it asks the activity to check for an ellipsized
 * description.
 */
package pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse;

class ChangeCheckRunnable implements Runnable {

	private final ShowCategoryRunnable showRunnable;

	ChangeCheckRunnable(final ShowCategoryRunnable showRunnable) {
		this.showRunnable = showRunnable;
	}

	@Override
	public void run() {
		showRunnable.activity.checkDescriptionEllipsis();
	}
}
