/*
 * One-shot global-layout callback: once the extra content container has been laid out, it calls
 * expandView or collapseView according to the expanded flag, resets the description text and trims
 * it around that container.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews;

import android.view.ViewTreeObserver;

class DescriptionLayoutListener  implements ViewTreeObserver.OnGlobalLayoutListener
{
	final MediaDescriptionView descriptionView;


	DescriptionLayoutListener(MediaDescriptionView descriptionView)
	{
		this.descriptionView = descriptionView;
	}

	@Override
	public void onGlobalLayout() {
		// Unregistering first keeps later layout passes from running this again.
		descriptionView.mExtraContentContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		if (descriptionView.expanded)
		{
			descriptionView.expandView();
		} else {
			descriptionView.collapseView();
		}
		descriptionView.setDescriptionTextView(descriptionView.descriptionText);
		MediaDescriptionView.TextTrimmer.applyTrimming(descriptionView.mDescriptionTextView, descriptionView.mExtraContentContainer, descriptionView.position);
	}
}
