/*
 * Looks up and keeps the views of one guide row, so binding does not search the view tree again.
 * The adapter writes the texts, the logo, the shadow background, the selection mark and two
 * progress weights. contentView receives the click listener and carries the bound item as its tag.
 */
package pl.quadetec.ipla.GUI.PlayerUI.TvGuide;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import pl.quadetec.ipla.R;

public class TvGuideViewHolder extends RecyclerView.ViewHolder {
	public TextView channelName;
	public TextView time;
	public TextView description;
	public SimpleDraweeView logo;
	/**
	 * Holds the two progress ImageViews. Its weight sum is set to the total of their two weights.
	 */
	public LinearLayout progressContainer;
	public ImageView progressItemOne;
	public ImageView progressItemTwo;
	public View logoShadow;
	public View contentView;
	public View logoSelect;

	public TvGuideViewHolder(View v) {
		super(v);
		contentView = v.findViewById(R.id.player_tv_guide_item_content);
		logo = (SimpleDraweeView) v.findViewById(R.id.player_tv_guide_item_logo);
		time = (TextView) v.findViewById(R.id.player_tv_guide_item_time);
		channelName = (TextView) v.findViewById(R.id.player_tv_guide_item_audition_name);
		progressContainer = (LinearLayout) v.findViewById(R.id.player_tv_guide_item_progress_content);
		progressItemOne = (ImageView) v.findViewById(R.id.player_tv_guide_item_progress_item_01);
		progressItemTwo = (ImageView) v.findViewById(R.id.player_tv_guide_item_progress_item_02);
		logoShadow = v.findViewById(R.id.player_tv_guide_item_logo_shadow);
		description = (TextView) v.findViewById(R.id.player_tv_guide_item_audition_desc);
		logoSelect = v.findViewById(R.id.player_tv_guide_item_logo_select);
	}
}
