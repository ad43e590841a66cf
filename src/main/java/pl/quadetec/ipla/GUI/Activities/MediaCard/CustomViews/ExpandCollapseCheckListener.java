/*
 * Forwards each checked-state change of the expand/collapse toggle, with the button and its new
 * state, to the description view's onExpandCollapseClick handler.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews;

import android.widget.CompoundButton;

class ExpandCollapseCheckListener implements CompoundButton.OnCheckedChangeListener {


	final MediaDescriptionView_ViewBinding binding;
	final MediaDescriptionView view;

	ExpandCollapseCheckListener(MediaDescriptionView_ViewBinding binding, MediaDescriptionView view) {
		this.binding = binding;
		this.view = view;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		view.onExpandCollapseClick(button, checked);
	}

}
