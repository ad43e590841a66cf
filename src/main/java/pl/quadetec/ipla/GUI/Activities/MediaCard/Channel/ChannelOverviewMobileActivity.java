/*
 * Phone layout of the channel overview screen. Full screen is switched by hiding a fixed set of
 * views, requesting landscape or portrait, and resizing the player fragment and thumbnail from the
 * display size and an aspect ratio. Orientation changes and showLoading both end up in
 * setFullscreen, which posts a RefreshViewsTask to redraw on the main thread; multi-window changes
 * go through applySystemWindows instead. Most contract calls that touch widgets, such as arrow
 * visibility, the title and fragment setup, are posted to the main looper rather than run
 * directly. An OrientationChangeHelper is created in onCreate and released in onDestroy.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.BindViews;

import java.util.List;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.ChannelNamesAdapter;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.NavigationView;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Utils.OrientationChangeHelper;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class ChannelOverviewMobileActivity extends ChannelOverviewBaseActivity {
	private static final String TAG = "VodOverviewActivityMobile";
	@BindView(R.id.activity_channel_overview_navigation_bar)
	NavigationView mNavigationBar;
	/**
	 * Every view here is set to GONE in full screen and back to VISIBLE when it is left; the
	 * binding class fills the list in this order.
	 */
	@BindViews ({R.id.activity_channel_overview_title_bar_container, R.id.activity_channel_overview_navigation_bar, R.id.activity_channel_overview_program, R.id.activity_channel_overview_media_no_access_view, R.id.activity_channel_overview_platforms})
	List<View>         mFullScreenHiddenViewList;
	@BindView(R.id.activity_channel_overview_top_layout)
	LinearLayout       mTopViewLayout;
	@BindView(R.id.activity_channel_overview_nested_scroll)
	NestedScrollView   mNestedScroll;
	/**
	 * setFullscreen calls this without a null check when auto rotation is on, so that path must
	 * run between onCreate and onDestroy.
	 */
	private OrientationChangeHelper orientationHelper;

	/**
	 * Both branches call ScreenUtils.toggleFullscreen. In multi-window the main layout fits the
	 * system windows and the player is told it is portrait. Otherwise fitting is turned off and
	 * the padding is reset to zero, so no inset padding is left over.
	 */
	private void applySystemWindows(boolean isMultiWindow) {
		if (isMultiWindow) {
			ScreenUtils.toggleFullscreen(this);

			mMainLayout.setFitsSystemWindows(true);
			if (fragmentGui != null) {
				fragmentGui.setOrientation(Configuration.ORIENTATION_PORTRAIT);
			}
		} else {
			mMainLayout.setFitsSystemWindows(false);
			mMainLayout.setPadding(0, 0, 0, 0);
			ScreenUtils.toggleFullscreen(this);
		}
	}

	@Override
	protected void applyMultiWindowMode(boolean isMultiWindow) {
		applySystemWindows(isMultiWindow);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		orientationHelper = new OrientationChangeHelper(this);
		// The initial window setup uses the multi-window state that exists when the activity is
		// created.
		applySystemWindows(isInMultiWindowMode());
	}

	@Override
	protected void setFullscreen(boolean fullscreen) {
		DebugLog.verbose(TAG, "setFullScreenMode " + fullscreen);
		for (View view : mFullScreenHiddenViewList) {
			view.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
		}
		// When isFullscreen() is true and entering full screen, super.setFullscreen is
		// skipped. Landscape is requested only if auto rotation is off.
		if (isFullscreen() && fullscreen) {
			if (!OrientationChangeHelper.isAutoRotationEnabled(this)) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		} else {
			// Reached when leaving full screen, or when entering it while isFullscreen() is still
			// false; the base implementation runs before any orientation request.
			super.setFullscreen(fullscreen);
			// In multi-window no orientation is forced, and only the layout is refreshed.
			if (isInMultiWindowMode()) {
				postLayoutRefresh();
			} else {
				// For example, fullscreen true gives SENSOR_LANDSCAPE, so either landscape side is
				// allowed, and false pins the screen to PORTRAIT.
				int requestedOrientation = fullscreen ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				setRequestedOrientation(requestedOrientation);
				if (OrientationChangeHelper.isAutoRotationEnabled(this)) {
					orientationHelper.requestOrientation(requestedOrientation);
				}

				postLayoutRefresh();
			}
		}
	}

	/**
	 * Resizes the player fragment and sets its orientation.
	 */
	final void updateFragmentLayout() {
		// sizes[0] and sizes[1] are the width and height parts of the ratio. Outside full screen
		// the width is cut into sizes[0] whole cells and multiplied by sizes[1]. With a {16, 9}
		// ratio and width 1080 that gives 1080 / 16 = 67, then 67 * 9 = 603, which is a few pixels
		// short of the exact 607.5 because of the truncation.
		int[] sizes = ScreenUtils.getAspectRatioSize(this, isFullscreen());
		int width = ScreenUtils.getDisplayWidth(this);
		int height;
		if (isFullscreen()) {
			height = ScreenUtils.getDisplayHeight(this);
		} else {
			int cellSize = width / sizes[0];
			height = cellSize * sizes[1];
		}

		if (fragmentGui != null) {
			fragmentGui.setDimensions(width, height);
			// Landscape only when isFullscreen() is true outside multi-window, otherwise
			// portrait.
			fragmentGui.setOrientation(isFullscreen() && !isInMultiWindowMode() ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT);
		}
	}

	/**
	 * Uses the same size rule as updateFragmentLayout, applied to the thumbnail. Its layout params
	 * are replaced as a whole with centred RelativeLayout params, so the thumbnail's parent must
	 * be a RelativeLayout.
	 */
	final void updateThumbnailLayout() {
		int[] sizes = ScreenUtils.getAspectRatioSize(this, isFullscreen());
		int width = ScreenUtils.getDisplayWidth(this);
		int height;
		if (isFullscreen()) {
			height = ScreenUtils.getDisplayHeight(this);
		} else {
			int cellSize = width / sizes[0];
			height = cellSize * sizes[1];
		}
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mThumbnail.setLayoutParams(layoutParams);
	}

	/**
	 * The refresh is posted even when the caller is already on the main thread, so it runs only
	 * after the current call returns.
	 */
	final void postLayoutRefresh() {
		new Handler(Looper.getMainLooper()).post(new RefreshViewsTask(this));
	}

	@Override
	public void showLoading() {
		// Posted so callers need not be on the main thread. The full-screen state follows
		// isFullscreen().
		new Handler(Looper.getMainLooper()).post(()->setFullscreen(isFullscreen()));
	}

	@Override
	public void hideLoading() {

	}

	@Override
	void setupViews() {
		mNestedScroll.setOnScrollChangeListener(new ScrollEndListener(this));

		mNavigationBar.setPreviousClickListener(new ReloadClickListener(this));
		mNavigationBar.setNextClickListener(new ScrollTopClickListener(this));
	}

	@Override
	int getLayoutId() {
		return R.layout.activity_channel_overview;
	}

	@Override
	public void setChannelListFooterVisible(boolean visible) {

	}

	/**
	 * Rotation is unlocked only when the content is accessible; otherwise the screen is pinned to
	 * portrait.
	 */
	@Override
	public void setAccessible(boolean accessible) {
		super.setAccessible(accessible);

		setRequestedOrientation(accessible ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	@Override
	public void setPrevVisible(boolean visible) {
		// The visibility change runs later on the main thread, so callers on other threads never
		// touch the views directly.
		new Handler(Looper.getMainLooper()).post(new PrevVisibilityTask(this, visible));
	}

	@Override
	public void setNextVisible(boolean visible) {
		new Handler(Looper.getMainLooper()).post(new NextVisibilityTask(this, visible));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (orientationHelper != null) {
			orientationHelper.release();
		}
		orientationHelper = null;
	}

	@Override
	protected void onOrientationChanged(int orientation) {
		DebugLog.verbose(TAG, "handleOrientationChanged " + orientation);
		// In multi-window the full-screen state is kept and only the layout is refreshed. With
		// auto rotation on, landscape means full screen. With it off, isFullscreen()
		// decides.
		if (!isInMultiWindowMode()) {
			if (OrientationChangeHelper.isAutoRotationEnabled(this)) {
				setFullscreen(orientation == Configuration.ORIENTATION_LANDSCAPE);
			} else if (isFullscreen()) {
				setFullscreen(true);
			} else {
				setFullscreen(false);
			}
		}

		// This runs in every case, so when setFullscreen has already posted a refresh, two are
		// queued.
		postLayoutRefresh();
	}

	@Override
	public void showChannelList(String channelName, List<ChannelNamesAdapter.ChannelItem2> channelItems) {

	}

	@Override
	public void showChannelInfo(String channelName, String logoUrl, List<String> platforms, String imageUrl) {
		// Platforms are passed as null whenever isFullscreen() is true.
		super.showChannelInfo(channelName, logoUrl, isFullscreen() ? null : platforms, imageUrl);

		// The super call runs on the calling thread, while the title update is posted.
		new Handler(Looper.getMainLooper()).post(new SetTitleTask(this, channelName));
	}

	@Override
	public void onDataReady() {
		new Handler(Looper.getMainLooper()).post(new InitFragmentTask(this));
	}

	@Override
	public void scrollToChannel(int indexOf) {
		// A negative value, such as indexOf for a missing item, does nothing.
		if (indexOf >= 0) {
			if (mNestedScroll != null) {
				mNestedScroll.getParent().requestChildFocus(mNestedScroll, mNestedScroll);
			}
			// findViewHolderForAdapterPosition returns null for rows that are not laid out, so an
			// off-screen position does not scroll.
			RecyclerView.ViewHolder holder = mProgramList.findViewHolderForAdapterPosition(indexOf);
			if (holder != null) {
				int titleBarHeight = mTopViewLayout.getMeasuredHeight();
				// The target Y is the top layout's measured height plus the row's top inside the
				// list, for example 400 + 250 = 650.
				mNestedScroll.scrollTo(0, titleBarHeight + holder.itemView.getTop());
			}
		}
	}
}
