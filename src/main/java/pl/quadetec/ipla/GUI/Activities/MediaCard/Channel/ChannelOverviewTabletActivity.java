/*
 * Tablet layout of the channel overview screen. A channel list, a header and a program list share
 * one ConstraintLayout whose constraints are rebuilt by orientation. onOrientationChanged is the
 * hub: onCreate and setFullscreen both call it. It picks the side-by-side landscape arrangement
 * through updateChannelLayout or the portrait arrangement through applyFullWidthLayout, and each
 * of these sizes the player fragment, thumbnail and program list in pixels. In full screen with a
 * player present it only resizes the player to the real screen size. Paging of the program list
 * comes from a scroll listener attached in setupViews.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.BindViews;

import java.util.List;

import pl.prinodex.iplagui.IplaFragmentGui;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.ChannelNamesAdapter;
import pl.quadetec.ipla.GUI.Common.PaginationScrollListener;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

/**
 * Manage UI state for Tablet layout
 */
public class ChannelOverviewTabletActivity extends ChannelOverviewBaseActivity {
	@BindView(R.id.activity_channel_overview_tablet_channel_list)
	RecyclerView                             mChannelList;
	@BindView(R.id.activity_channel_overview_header)
	LinearLayout                             mHeader;
	@BindView(R.id.activity_channel_overview_constrait)
	ConstraintLayout                         mConstraint;
	@BindViews({R.id.activity_channel_overview_title_bar_container, R.id.activity_channel_overview_tablet_channel_list, R.id.activity_channel_overview_program})
	List<View>                               mFullScreenHiddenViewList;
	private   PaginationScrollListener                 scrollListener;

	public ChannelOverviewTabletActivity() {
		// Created before any views exist. It is attached to mProgramList in setupViews.
		scrollListener = new ProgramPaginationListener(this);
	}

	/**
	 * Sizes the player and program list for the side-by-side layout.
	 */
	final void updateChannelLayout() {
		((ConstraintLayout.LayoutParams) mChannelList.getLayoutParams()).matchConstraintPercentWidth = 0.20f;
		// The channel list share was just set to 0.20, and the player gets what the program list
		// leaves. For example, with a program list share of 0.30 the player gets 1 - 0.20 - 0.30 =
		// 0.50.
		float prevList = ((ConstraintLayout.LayoutParams) mChannelList.getLayoutParams()).matchConstraintPercentWidth;
		float nextList = ((ConstraintLayout.LayoutParams) mProgramList.getLayoutParams()).matchConstraintPercentWidth;
		float prevChannel = isFullscreen() ? 1.0f : 1.0f - prevList - nextList;

		int realWidth = ScreenUtils.getRealWidth(this);
		// When isFullscreen() is true the player takes the full real width and height.
		float screenWidth = isFullscreen() ? realWidth : ScreenUtils.getScreenWidth();
		// Continuing the example, a screen width of 2000 gives a player 1000 wide, which matches
		// the 562 height example, and a program list 600 wide.
		int playerWidth = (int) (prevChannel * screenWidth);
		// 16:9, multiplied before dividing: playerWidth 1000 gives 1000 * 9 / 16 = 562.
		int playerHeight = isFullscreen() ? ScreenUtils.getRealHeight(this) : playerWidth * 9 / 16;

		if (fragmentGui != null) {
			fragmentGui.setDimensions(playerWidth, playerHeight);
		}

		mThumbnail.setLayoutParams(new RelativeLayout.LayoutParams(playerWidth, playerHeight));
		// The program list width is set even in full screen, where that list is hidden.
		mProgramList.getLayoutParams().width = (int) (screenWidth * nextList);
	}

	/**
	 * Sizes the player and program list for the stacked layout.
	 */
	final void applyFullWidthLayout() {
		((ConstraintLayout.LayoutParams) mChannelList.getLayoutParams()).matchConstraintPercentWidth = 0.28f;
		// Here the channel list takes 0.28, and the rest of the real width goes to the player.
		// Unlike updateChannelLayout, the real width is used even outside full screen.
		float prevList = ((ConstraintLayout.LayoutParams) mChannelList.getLayoutParams()).matchConstraintPercentWidth;
		float prevChannel = isFullscreen() ? 1.0f : 1.0f - prevList;

		// For example, a real width of 1600 gives a player about 1152 wide and 1152 * 9 / 16 = 648
		// high.
		int playerWidth = (int) (ScreenUtils.getRealWidth(this) * prevChannel);
		int playerHeight = isFullscreen() ? ScreenUtils.getRealHeight(this) : playerWidth * 9 / 16;

		if (fragmentGui != null) {
			fragmentGui.setDimensions(playerWidth, playerHeight);
		}

		mThumbnail.setLayoutParams(new RelativeLayout.LayoutParams(playerWidth, playerHeight));
		// The program list gets exactly the player's width, so the two stack in one column.
		mProgramList.getLayoutParams().width = playerWidth;
	}

	@Override
	public void showLoading() {
		new Handler(Looper.getMainLooper()).post(()->setFullscreen(isFullscreen()));
	}

	@Override
	public void hideLoading() {
		new Handler(Looper.getMainLooper()).post(new ChannelListRefreshTask(this));
	}

	@Override
	void setupViews() {
		// Rotation follows the sensor, with no pinning on this screen.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		// The listener is set up with the base class's layoutManager, so that manager must exist
		// before setupViews runs.
		scrollListener.setup(layoutManager, PaginationScrollListener.TYPE.LINEAR);
		mProgramList.addOnScrollListener(scrollListener);
	}

	@Override
	public void setChannelListFooterVisible(boolean visible) {
		// The cast assumes a ChannelNamesAdapter; any other adapter type throws
		// ClassCastException.
		if (mChannelList != null && mChannelList.getAdapter() != null) {
			((ChannelNamesAdapter) mChannelList.getAdapter()).setFooterVisible(visible);
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This applies the arrangement for the starting orientation.
		onOrientationChanged(getResources().getConfiguration().orientation);
	}

	@Override
	protected void onOrientationChanged(int orientation) {
		// Uses the current configuration, not the argument. While isFullscreen() is true
		// with a player, only its size is set and the constraints are not touched.
		if (fragmentGui != null) {
			fragmentGui.setOrientation(getResources().getConfiguration().orientation);
			fragmentGui.setFullScreenMode(isFullscreen());
			if (isFullscreen()) {
				fragmentGui.setDimensions(ScreenUtils.getRealWidth(this), ScreenUtils.getRealHeight(this));
				return;
			}
		}
		// Any non-portrait value, including ORIENTATION_UNDEFINED, takes this branch. The program
		// list is pinned to the top and right of the parent, beside the header.
		if (orientation != Configuration.ORIENTATION_PORTRAIT) {
			ConstraintSet s = new ConstraintSet();

			s.clone(mConstraint);
			s.connect(R.id.activity_channel_overview_program, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
			s.connect(R.id.activity_channel_overview_program, ConstraintSet.LEFT, R.id.activity_channel_overview_header, ConstraintSet.RIGHT);
			s.connect(R.id.activity_channel_overview_header, ConstraintSet.RIGHT, R.id.activity_channel_overview_program, ConstraintSet.LEFT);
			s.connect(R.id.activity_channel_overview_program, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
			s.applyTo(mConstraint);

			updateChannelLayout();
		} else {
			// In portrait the header and the program list both sit right of the channel list, with
			// the program list below the header.
			ConstraintSet s = new ConstraintSet();

			s.clone(mConstraint);
			s.connect(R.id.activity_channel_overview_header, ConstraintSet.LEFT, R.id.activity_channel_overview_tablet_channel_list, ConstraintSet.RIGHT);
			s.connect(R.id.activity_channel_overview_program, ConstraintSet.TOP, R.id.activity_channel_overview_header, ConstraintSet.BOTTOM);
			s.connect(R.id.activity_channel_overview_program, ConstraintSet.LEFT, R.id.activity_channel_overview_tablet_channel_list, ConstraintSet.RIGHT);
			s.connect(R.id.activity_channel_overview_header, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
			s.applyTo(mConstraint);

			applyFullWidthLayout();
		}
	}

	@Override
	protected void setFullscreen(boolean fullscreen) {
		super.setFullscreen(fullscreen);

		for (View view : mFullScreenHiddenViewList) {
			view.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
		}
		// Each switch re-applies the constraints and sizes for the current orientation, or only
		// resizes the player while in full screen.
		onOrientationChanged(getResources().getConfiguration().orientation);
	}

	@Override
	public void showChannelList(String channel, List<ChannelNamesAdapter.ChannelItem2> items) {
		new Handler(Looper.getMainLooper()).post(new ChannelListUpdateTask(this, items, channel));
	}

	@Override
	public void onDataReady() {
		// A new IplaFragmentGui replaces any earlier one on the calling thread before
		// TabletLayoutTask is posted.
		fragmentGui = new IplaFragmentGui();

		new Handler(Looper.getMainLooper()).post(new TabletLayoutTask(this));
	}

	@Override
	public void scrollToChannel(int position) {
		// Position 0 is skipped as well as negative values. The offset of 0 puts the chosen row at
		// the top of the list.
		if (position > 0) {
			layoutManager.scrollToPositionWithOffset(position, 0);
		}
	}

	@Override
	int getLayoutId() {
		return R.layout.activity_channel_overview_tablet;
	}

	@Override
	protected void applyMultiWindowMode(boolean isInMultiWindowMode) {

	}

	@Override
	public void setPrevVisible(boolean visible) {

	}

	@Override
	public void setNextVisible(boolean visible) {

	}
}
