/*
 * One-shot global-layout callback on the trimmed text view: once that view is laid out, it asks
 * the description view whether the layout is expandable and shows or hides the toggle to match.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews;

import android.view.ViewTreeObserver;

class TrimmedTextLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final MediaDescriptionView descriptionView;


	TrimmedTextLayoutListener(MediaDescriptionView descriptionView)
	{
		this.descriptionView = descriptionView;
	}

	@Override
	public void onGlobalLayout() {
		try {
			descriptionView.mTrimmedDescriptionTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

			boolean expandable = descriptionView.checkIfLayoutIsExpandable();
			descriptionView.setExpandCollapseButtonVisibility(expandable);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
