/*
 * Displays TvGuideItem rows in the player's guide list. setItems replaces the list and posts a
 * refresh to the UI thread. Binding fills the texts and a two-part progress bar for rows with a
 * program, and blanks them for the others. It also loads the logo, dims restricted channels and
 * marks the row whose media id equals selectedMediaId. One shared ItemClickListener reads the item
 * stored as each row's tag, and it reads activity and selectedMediaId from this adapter.
 */
package pl.quadetec.ipla.GUI.PlayerUI.TvGuide;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ViewBinding;

public class TvGuideAdapter extends RecyclerView.Adapter<TvGuideViewHolder> {


	private List<TvGuideItem> items;
	/**
	 * One instance serves all rows. It finds the tapped item through the view tag set in
	 * onBindViewHolder.
	 */
	private View.OnClickListener itemClickListener = new ItemClickListener(this);
	FragmentActivity activity;

	/**
	 * Null means no row is marked and no tap closes the guide.
	 */
	@Nullable String selectedMediaId;

	public TvGuideAdapter(FragmentActivity activity, List<TvGuideItem> items, String selectedMediaId) {
		this.activity = activity;
		this.items = items;
		this.selectedMediaId = selectedMediaId;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty and gives 0.
		return (null != items && items.size() > 0) ? items.size() : 0;
	}

	public void setItems(List<TvGuideItem> items) {
		// Keeps the passed list itself. The refresh is skipped when the activity is finishing,
		// though the new list is still stored.
		this.items = items;
		if (null != activity && !activity.isFinishing()) {
			activity.runOnUiThread(this::notifyDataSetChanged);

		}
	}

	@NonNull
	@Override
	public TvGuideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
		View childView = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_tvguide_item, parent, false);
		TvGuideViewHolder viewHolder = new TvGuideViewHolder(childView);
		// Set once per holder. The tag written at bind time tells the listener which item was
		// tapped.
		viewHolder.contentView.setOnClickListener(itemClickListener);


		return viewHolder;
	}


	@Override
	public void onBindViewHolder(@NonNull TvGuideViewHolder holder, int position) {

		try {

			// Binding is skipped once the hosting activity is null or finishing.
			if (null == activity || activity.isFinishing()) {
				return;
			}

			TvGuideItem item = items.get(position);


			// Rewritten on every bind because holders are recycled across positions.
			holder.contentView.setTag(item);


			if (item.hasProgram()) {
				holder.channelName.setText(item.getProgramName());
				holder.time.setText(item.getProgramTime());
				holder.description.setText(item.getDescription());
				setProgress(holder, item.getProgressInfo().getFirstInterval(), item.getProgressInfo().getSecondInterval(), item);
			} else {
				// Cleared so that a recycled holder does not keep a previous row's texts.
				holder.channelName.setText("");
				holder.time.setText("");
				holder.description.setText("");
				// With 0 and 0, both bars get zero weight, so no progress shows.
				setProgress(holder, 0, 0, item);

			}

			int thumbSize = (int) (activity.getResources().getDimension(R.dimen.player_tv_guide_logo_size));
			ViewBinding.loadThumbnail(activity, holder.logo, item.getThumbnail(), thumbSize, true);

			if (item.getMediaDef().isUnrestricted()) {
				holder.logoShadow.setBackgroundResource(R.color.transparent);
			} else {
				holder.logoShadow.setBackgroundResource(R.color.semitransparent);
			}

			updateSelection(holder.logoSelect, item.getMediaDef());

		} catch (Throwable t) {
			// Any failure is printed, and the row may stay partly bound instead of stopping the
			// list.
			t.printStackTrace();
		}
	}


	/**
	 * @param first  - Pierwszy  przedział progressBara
	 * @param second - Drugi przedział progressBara
	 */
	private void setProgress(TvGuideViewHolder holder, int first, int second, TvGuideItem item) {
		if (null != item) {
			DebugLog.verbose("PlayerTvGuideFragment", "setLinearProgressBar: " + item.getMediaDef().getTitle() +
					", id: " + item.getMediaDef().getMediaId() + ", firstInterval: " + first + ", second: " + second + ", has Program: " + item.hasProgram());

		}


		// Negative minutes become 0 so the weights stay non-negative. For example, 15 elapsed and
		// 45 remaining give weights 15 and 45, so a quarter of the bar is filled.
		first = (first < 0) ? 0 : first;
		second = (second < 0) ? 0 : second;

		holder.progressContainer.setWeightSum(first + second);
		((LinearLayout.LayoutParams) holder.progressItemOne.getLayoutParams()).weight = first;
		((LinearLayout.LayoutParams) holder.progressItemTwo.getLayoutParams()).weight = second;

	}


	private void updateSelection(View view, MediaDef mediaDef) {
		if (selectedMediaId != null && selectedMediaId.equals(mediaDef.getMediaId())) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

}
