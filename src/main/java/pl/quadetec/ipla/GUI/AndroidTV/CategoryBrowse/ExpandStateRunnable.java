package pl.quadetec.ipla.GUI.AndroidTV.CategoryBrowse;

import android.view.View;

/**
 * Runs once the 600 ms height animation in setDescriptionExpanded ends. For a collapse it brings
 * back the action buttons, hides the close button, refocuses the expand button and reapplies the
 * collapsed line limits. For an expand it does nothing.
 */
class ExpandStateRunnable implements Runnable {

	private final TvCategoryBrowseActivity activity;
	private final boolean expanded;

	ExpandStateRunnable(final TvCategoryBrowseActivity activity, final boolean expanded) {
		this.activity = activity;
		this.expanded = expanded;
	}

	@Override
	public void run() {
		if (!expanded) {
			activity.buttonLayout.setVisibility(View.VISIBLE);
			activity.descriptionCloseButton.setVisibility(View.GONE);
			activity.expandInfoButton.requestFocus();
			activity.titleView.setMaxLines(activity.getTitleMaxLines(expanded));
			activity.descriptionView.setMaxLines(activity.getMaxDescriptionLines(expanded));
		}
	}
}
