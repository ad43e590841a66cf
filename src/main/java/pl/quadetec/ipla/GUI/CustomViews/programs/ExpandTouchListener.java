/*
 * Touch listener that lets a channel row expand and collapse its description. ACTION_DOWN swaps
 * both icons to their hover drawables. ACTION_UP toggles the description and shows whichever icon
 * matches the new state. ACTION_CANCEL restores the normal drawables without toggling.
 * ChannelItemViewHolder.bind attaches it to a row's touch layout only when the channel has a
 * description.
 */
package pl.quadetec.ipla.GUI.CustomViews.programs;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

/**
 * Listener for changing icon when item is being touched
 *
 */
class ExpandTouchListener implements View.OnTouchListener {
	final ImageView collapseIcon;
	final TextView description;
	final ImageView expand;
	final ChannelItemViewHolder viewHolder;

	ExpandTouchListener(ChannelItemViewHolder holder, ImageView expandImageView, ImageView
	collapseImageView, TextView descriptionView) {
		viewHolder = holder;
		expand = expandImageView;
		collapseIcon = collapseImageView;
		description = descriptionView;
	}


	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		try {

			// Returning true on ACTION_DOWN claims the gesture, which Android needs before it
			// delivers the matching UP or CANCEL to this listener; any other action falls through
			// to false.
			if ((motionEvent.getAction()) == MotionEvent.ACTION_DOWN) {
				expand.setImageDrawable(IplaProcess.getInstance().getResources().getDrawable
						(R.drawable.kanaly_expand_hover));
				collapseIcon.setImageDrawable(IplaProcess.getInstance().getResources()
						.getDrawable(R.drawable.kanaly_collapse_hover));
				return true;
			} else if ((motionEvent.getAction()) == MotionEvent.ACTION_UP) {
				// A visible description means the row is expanded, so UP collapses it and shows
				// the expand icon; otherwise it expands and shows the collapse icon.
				if (description.getVisibility() == View.VISIBLE) {
					description.setVisibility(View.GONE);
					expand.setVisibility(View.VISIBLE);
					collapseIcon.setVisibility(View.GONE);
				} else {
					description.setVisibility(View.VISIBLE);
					expand.setVisibility(View.GONE);
					collapseIcon.setVisibility(View.VISIBLE);
				}
				expand.setImageDrawable(IplaProcess.getInstance().getResources().getDrawable
						(R.drawable.kanaly_expand));
				collapseIcon.setImageDrawable(IplaProcess.getInstance().getResources()
						.getDrawable(R.drawable.kanaly_collapse));
				return true;
			} else if ((motionEvent.getAction()) == MotionEvent.ACTION_CANCEL) {
				expand.setImageDrawable(IplaProcess.getInstance().getResources().getDrawable
						(R.drawable.kanaly_expand));
				collapseIcon.setImageDrawable(IplaProcess.getInstance().getResources()
						.getDrawable(R.drawable.kanaly_collapse));
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
