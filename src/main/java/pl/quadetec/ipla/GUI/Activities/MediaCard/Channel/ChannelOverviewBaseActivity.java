/*
 * Base screen for one channel. It binds the layout views, builds a ChannelOverviewPresenter for
 * the mediaId extra and forwards lifecycle events to it, while the presenter calls back through
 * the ChannelView methods to change the UI. Most of those callbacks post a small task to a Handler
 * on the main looper, so the presenter may call them from any thread and the view work still runs
 * on the UI thread. Subclasses supply the layout, view setup, orientation and multi-window
 * handling, and launch picks the tablet or mobile subclass. The guide overlay and fullscreen mode
 * share the guideShown flag.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.List;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppErrorInfo;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;
import pl.prinodex.iplagui.IplaFragmentGui;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.MediaAccessView;
import pl.quadetec.ipla.GUI.Common.BaseAppCompatActivity;
import pl.quadetec.ipla.GUI.CustomViews.AvailablePlatformsView;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelProgramAdapter;
import pl.quadetec.ipla.GUI.PlayerUI.TvGuide.OnMediaSelectedListener;
import pl.quadetec.ipla.GUI.PlayerUI.TvGuide.TvGuideCallback;
import pl.quadetec.ipla.GUI.PlayerUI.TvGuide.TvGuideNavigator;
import pl.quadetec.ipla.GUI.Utils.FixedLinearLayoutManager;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public abstract class ChannelOverviewBaseActivity extends BaseAppCompatActivity implements ChannelContract.ChannelView, TvGuideCallback, OnMediaSelectedListener {
	
	/**
	 * Same key that onCreate and the error events read with getStringExtra("mediaId"), so launch
	 * and the receiving activity agree on the extra.
	 */
	private static final String MEDIA_ID_KEY = "mediaId";
	@BindView(R.id.activity_channel_overview_main_layout)
	RelativeLayout mMainLayout;
	@BindView(R.id.activity_channel_overview_program)
	RecyclerView mProgramList;
	@BindView(R.id.activity_channel_overview_thumbnail_image_view)
	SimpleDraweeView mThumbnail;
	@BindView(R.id.activity_channel_overview_media_no_access_view)
	MediaAccessView mMediaAccessView;
	@BindView(R.id.activity_channel_overview_title_bar_title_text_view)
	TextView mTitle;
	@BindView(R.id.activity_channel_overview_loading_layout)
	RelativeLayout mLoadingLayout;
	@BindView(R.id.activity_channel_overview_error_layout)
	RelativeLayout mErrorLayout;
	@BindView(R.id.activity_channel_overview_platforms)
	AvailablePlatformsView mPlatforms;
	@BindView(R.id.activity_channel_overview_play_image)
	ImageView mPlayIcon;
	/**
	 * Set by onOpened and cleared by onClosed or setFullscreen; showTvGuide reads it to choose
	 * between showing and hiding the guide.
	 */
	private boolean guideShown;
	protected ChannelContract.ChannelPresenter presenter;
	/**
	 * Starts as the launching intent's extra and is replaced in onMediaSelected, so a later
	 * showTvGuide passes the channel now on screen.
	 */
	String mediaId;

	ChannelProgramAdapter tvFragment;
	protected IplaFragmentGui fragmentGui;

	FixedLinearLayoutManager layoutManager;

	/**
	 * Toggles the guide overlay but never changes guideShown itself; the flag only flips when the
	 * navigator calls back onOpened or onClosed.
	 */
	final void showTvGuide() {
		if (!guideShown) {
			Bundle b = new Bundle();
			b.putString("keyMediaId", mediaId);
			TvGuideNavigator.getInstance().show(this, R.id.gui_fragment_container, b, false, this, this);
		} else {
			TvGuideNavigator.getInstance().hide(this);
		}
	}

	/**
	 * Guide closed: clears the flag and resumes the fragment GUI that onOpened paused.
	 */
	@Override
	public void onClosed() {
		guideShown = false;
		fragmentGui.resumeGui();
	}

	@Override
	public void showContent() {
		// Detaches the program adapter from the list before releasing its data and drops the
		// reference, so a second call does nothing.
		if (tvFragment != null) {
			tvFragment.setFooterVisible(true);
			mProgramList.setAdapter(null);
			tvFragment.releaseData();
			tvFragment = null;
		}
	}

	@Override
	public void showEmptyState() {
		new Handler(Looper.getMainLooper()).post(new FragmentHideRunnable(this));
	}

	@Override
	public void onOpened() {
		guideShown = true;
		fragmentGui.pauseGui();
	}
	

	abstract int getLayoutId();

	abstract void setupViews();

	
	protected final boolean isFullscreen() {
		return fullscreen;
	}
	
	/**
	 * Read through isFullscreen and written only by setFullscreen.
	 */
	boolean fullscreen;

	@Override
	public void setAccessible(boolean visible) {
		// Posted to the main looper like the other view callbacks below, because the presenter may
		// report from a worker thread and views may only change on the UI thread.
		new Handler(Looper.getMainLooper()).post(new MediaAccessUpdateTask(this, visible));
	}
	

	@Override
	public void recreatePlayerFragment() {
		new Handler(Looper.getMainLooper()).post(new CreatePlayerTask(this));
	}

	@Override
	public void exitFullscreen() {
		new Handler(Looper.getMainLooper()).post(new ProgressResetRunnable(this));
	}

	@Override
	public void showPlayIcon() {
		new Handler(Looper.getMainLooper()).post(new ShowPlayIconTask(this));
	}

	@Override
	public void showLoadError() {
		// Reports a backend error with code -1, using the mediaId from the launching intent rather
		// than the field, so after onMediaSelected the event still names the first channel; the
		// error layout shown next reruns presenter.init when clicked.
		BackendErrorInfo errorInfo = new BackendErrorInfo(-1);
		errorInfo.message = "Error loading data";
		AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(21, getIntent().getIntExtra("appeventsSourceViewId", -1), null, null, 0, getIntent().getStringExtra("mediaId"), null, null, null, errorInfo));
		new Handler(Looper.getMainLooper()).post(new ErrorLayoutShowRunnable(this));
	}

	@Override
	public Context getAppContext() {
		return getApplicationContext();
	}

	@Override
	public void hideErrorLayout() {
		mErrorLayout.setVisibility(View.GONE);
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Recreates only when request 1001 returns RESULT_OK, while the event below for 1001 is
		// sent whatever the result code.
		if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
			recreate();
		}
		switch (requestCode) {
			case 1001:
				AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(21, 90, true, null, 0, mediaId));
				break;
			// 5004 is the request code launch uses, so this fires when a channel screen started
			// from here returns.
			case 5004:
				AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(21, 21, true, null, 0, mediaId));
				break;
		}
	}
	
	@OnClick(R.id.activity_channel_overview_title_bar_back_button)
	public void onBackButtonClick() {
		onBackPressed();
	}

	
	@Override
	public void onBackPressed() {
		// In fullscreen, back only leaves fullscreen and keeps the activity open.
		if (isFullscreen()) {
			setFullscreen(false);
			return;
		}
		presenter.loadMoreChannels();
		IplaProcess.getInstance().sendPageView();
		super.onBackPressed();
	}
	
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		onOrientationChanged(newConfig.orientation);
	}

	protected abstract void onOrientationChanged(int newConfigOrientation);

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The content view must be set before ButterKnife.bind, because binding looks each view up
		// by id in the window's decor view and throws if a required one is missing.
		setContentView(getLayoutId());
		ButterKnife.bind(this);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		final int eventsSourceViewId = getIntent().getIntExtra("appeventsSourceViewId", -1);

		mediaId = getIntent().getStringExtra("mediaId");

		// Without a mediaId there is nothing to load, so the activity finishes before any
		// presenter exists; the error event is sent only on first creation, not when restored from
		// saved state.
		if (mediaId == null) {
			if (savedInstanceState == null) {
				AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(21, eventsSourceViewId, null, null, null, null, null, null, new AppErrorInfo(-1, "mediaId is null"), null));
			}
			finish();
			return;
		}

		layoutManager = new FixedLinearLayoutManager(this);
		// Presenter is created and initialised before setupViews, so subclass setup can already
		// use it.
		presenter = new ChannelOverviewPresenter(mediaId, this);

		presenter.init();
		if (mMediaAccessView != null) {
			// The lambda reads presenter at click time, so it targets whatever presenter the field
			// holds then.
			mMediaAccessView.setBuyButtonClickListener(view -> presenter.openPaymentFlow());
		}

		setupViews();

		// Same rule as above: the opening event is sent once, not again after recreation.
		if (savedInstanceState == null) {
			AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(21, eventsSourceViewId, null, null, 0, mediaId));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Presenter is null when onCreate finished early for a missing mediaId, and the same guard
		// appears in onStart and onStop.
		if (presenter !=null) {
			presenter.onDestroy();
		}
	}
	
	public static void launch(String mediaId, Activity from, int fromViewId) {
		// ScreenUtils.isTablet decides which concrete subclass handles the screen.
		Class cls = ScreenUtils.isTablet() ? ChannelOverviewTabletActivity.class : ChannelOverviewMobileActivity.class;
		Intent bundle = new Intent(from, cls);
		bundle.putExtra(MEDIA_ID_KEY, mediaId);
		bundle.putExtra("appeventsSourceViewId", fromViewId);
		// Both extras are read back in onCreate, and request code 5004 is matched in the caller's
		// onActivityResult.
		from.startActivityForResult(bundle, 5004);
	}

	@OnClick(R.id.activity_channel_overview_error_layout)
	public void onErrorLayoutClick() {
		presenter.init();
	}

	@Override
	public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
		super.onMultiWindowModeChanged(isInMultiWindowMode);
		applyMultiWindowMode(isInMultiWindowMode);
	}

	protected abstract void applyMultiWindowMode(boolean isInMultiWindowMode);
	

	@Override
	protected final void onPause() {
		super.onPause();
	}

	@Override
	protected final void onResume() {
		super.onResume();
		IplaProcess.requestAudioFocus();
	}

	@Override
	protected final void onStart() {
		super.onStart();
		if (presenter != null) {
			// Start, then clear the minimized and paused flags before resume; onStop runs the
			// mirror sequence with the flags set.
			presenter.start();
			presenter.setActivityMinimized(false);
			presenter.setActivityPaused(false);
			presenter.resume();
		}
	}

	@Override
	protected final void onStop() {
		super.onStop();
		if (presenter != null) {
			presenter.stop();
			presenter.setActivityMinimized(true);
			presenter.setActivityPaused(true);
			presenter.pause();
		}
	}
	
	
	@Override
	public void setLoading(boolean loading) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (mMediaAccessView != null) {
				mMediaAccessView.setBuyButtonVisible(loading);
			}
		});
	}

	@Override
	public void showBuyButtonText(String text) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (mMediaAccessView != null) {
				mMediaAccessView.setBuyButtonText(text);
			}
		});
	}

	/**
	 * Entering fullscreen turns off fitsSystemWindows and clears padding before toggling so
	 * content fills the screen; leaving toggles first and then restores fitsSystemWindows. Either
	 * way guideShown is reset, so the next showTvGuide call shows the guide.
	 */
	protected void setFullscreen(boolean changeFullscreen) {
		fullscreen = changeFullscreen;
		guideShown = false;
		if (changeFullscreen) {
			mMainLayout.setFitsSystemWindows(false);
			mMainLayout.setPadding(0, 0, 0, 0);
			ScreenUtils.toggleFullscreen(this);
		} else {
			ScreenUtils.toggleFullscreen(this);
			mMainLayout.setFitsSystemWindows(true);
		}
		if (changeFullscreen) {
			// Immersive flags when entering, layout-fullscreen flags when leaving, after the
			// toggle above.
			ScreenUtils.setImmersive(this);
		} else {
			ScreenUtils.setLayoutFullscreen(this);
		}
		// Footer is hidden only when an adapter exists and its channel map is empty.
		if (tvFragment != null && tvFragment.isChannelMapEmpty()) {
			tvFragment.setFooterVisible(false);
		}
	}
	
	@OnClick(R.id.activity_channel_overview_play_image)
	public void thumbnailClick() {
		// Hides the play icon, then asks the presenter to load the data again.
		mPlayIcon.setVisibility(View.GONE);
		presenter.reloadData();
	}

	@Override
	public void setLoadingVisible(boolean visible) {
		new Handler(Looper.getMainLooper()).post(new LoadingVisibilityRunnable(this, visible));
	}
	
	@Override
	public void show3gAutoplayDialog() {
		// "No" runs Disable3gAutoplayClickListener, which turns the settings_3g_autoplay
		// preference off and dismisses the dialog tagged "3g"; "Yes" runs Autoplay3gClickListener.
		DialogManager.showDialog(this, "3g", getString(R.string.app_name), getString(R.string.disabled_3g_autoplay_dialog), getString(R.string.no), getString(R.string.yes), new Disable3gAutoplayClickListener(this), new Autoplay3gClickListener(this), false);
	}

	@Override
	public void showChannelInfo(String thumbnail, String title, List<String> platforms, String desc) {
		new Handler(Looper.getMainLooper()).post(new UpdateHeaderTask(this, title, thumbnail, platforms, desc));
	}

	@Override
	public void showErrorDialog(String message) {
		// A null message is replaced by the unknown_error string before it is reported and shown.
		if (message == null) {
			message = IplaProcess.getInstance().getString(R.string.unknown_error);
		}

		AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(21, getIntent().getIntExtra("appeventsSourceViewId", -1), null, null, 0, getIntent().getStringExtra("mediaId"), null, null, new AppErrorInfo(-1, message)));

		new Handler(Looper.getMainLooper()).post(new ShowErrorDialogTask(this, message));
	}

	@Override
	public FlexiPlayerPresenter.GuiCallback getPlayerState() {
		return callback;
	}

	//################## Internal interface of FlexiPlayer #####################
	FlexiPlayerPresenter.GuiCallback callback = new PlayerHostCallbacks(this);

	@Override
	public void setSubtitle(String freeEnd, String currentId) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (mMediaAccessView != null) {
				mMediaAccessView.setPriceInfo(freeEnd, currentId);
			}
		});
	}

	@Override
	public void showMedia(MediaDef media, List<String> platforms, List<String> ids, HashMap<String, List<ChannelItem>> channelItems) {
		new Handler(Looper.getMainLooper()).post(new ProgramListUpdateTask(this, media, platforms, channelItems, ids));
	}

	@Override
	public void onMediaSelected(MediaDef mediaDef) {
		// Switches to another channel without leaving the activity: stores the new id, hides the
		// guide and thumbnail, then asks the presenter to open it.
		mediaId = mediaDef.getMediaId();
		TvGuideNavigator.getInstance().hide(this);
		mThumbnail.setVisibility(View.GONE);
		presenter.openChannel(mediaId);
	}

	@Override
	public Context getContext() {
		return this;
	}
}
