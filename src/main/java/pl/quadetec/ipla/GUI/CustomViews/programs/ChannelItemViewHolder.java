package pl.quadetec.ipla.GUI.CustomViews.programs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.DateUtils;

/**
 * Class responsible for displaying channel when opened
 */
public class ChannelItemViewHolder extends RecyclerView.ViewHolder {

	View itemView;

	/**
	 * Instantiates a new {@link ChannelItemViewHolder}.
	 *
	 * @param itemView {@link View} of an element to be displayed for a particular channel
	 */
	public ChannelItemViewHolder(View itemView) {
		super(itemView);
		this.itemView = itemView;
	}

	/**
	 * Fills channels view with its data
	 *
	 * @param item element to be presented
	 */
	public void bind(final ChannelItem item) {
		// Views are looked up on every bind; any Throwable is swallowed, which can leave the row
		// partly filled.
		try {
			TextView category = itemView.findViewById(
					R.id.tv_item_category);
			TextView title = itemView.findViewById(
					R.id.tv_item_title);
			TextView description = itemView.findViewById(
					R.id.tv_item_description);
			RelativeLayout touchLayout = itemView.findViewById(
					R.id.tv_item_layout);
			TextView clock = itemView.findViewById(
					R.id.tv_item_hour);
			ImageView expand = itemView.findViewById(
					R.id.tv_item_expand);
			ImageView collapse = itemView.findViewById(
					R.id.tv_item_collapse);

			title.setText(item.title);
			// Only the start time's hours and minutes are shown.
			clock.setText(DateUtils.reformatDate(item.startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'",
					"HH:mm"));
			// A null or empty category hides the label.
			if (item.genre != null && item.genre.length() > 0) {
				category.setText(IplaTextUtils.capitalizeIfNotEmpty(item.genre));
				category.setVisibility(View.VISIBLE);
			} else {
				category.setVisibility(View.GONE);
			}
			//add listener for touch
			//Action down - displays different icon
			//Action up - show/hide
			//Action cancel - back to normal icon
			if (item.description != null && item.description.length() > 0) {
				// Without a description, the expand icon, description and touch listener are cleared.
				expand.setVisibility(View.VISIBLE);
				description.setText(item.description);
				touchLayout.setOnTouchListener(new ExpandTouchListener(this, expand, collapse, description));
			} else {
				expand.setVisibility(View.GONE);
				collapse.setVisibility(View.GONE);
				description.setText("");
				description.setVisibility(View.GONE);
				touchLayout.setOnTouchListener(null);
			}
		} catch (Throwable e) { }
	}
}
