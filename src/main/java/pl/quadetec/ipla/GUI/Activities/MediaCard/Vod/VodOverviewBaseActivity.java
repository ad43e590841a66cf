/*
 * Runs the overview screen for one on-demand media item as the view half of a presenter contract.
 * onCreate reads the media id from the launching intent, binds the layout and builds a
 * VodOverviewPresenter, which then drives the screen through the VodView callbacks below. Most
 * callbacks can arrive off the main thread, so they post their view changes to a main-looper
 * Handler, some through small runnable classes that receive this activity. Lifecycle events
 * (start, stop, configuration, multi-window, back) go to the presenter first, then to the abstract
 * hooks that subclasses implement along with the layout id.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import app.session.StatusCodeMapper;

import java.util.List;
import java.util.Map;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppErrorInfo;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;
import pl.prinodex.appevents.models.ExtraParams;
import pl.prinodex.flexistats.ReportStaticData;
import pl.prinodex.iplacast.CastMediaInfo;
import pl.prinodex.iplacast.GUI.CastPlayerPlaceholderFragment;
import pl.prinodex.iplacast.IplaCastManager;
import pl.prinodex.iplagui.IplaFragmentGui;
import pl.prinodex.licensemanager.LicenseManager;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.MediaAccessView;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.MediaDescriptionWithPosterAndTrailerView;
import pl.quadetec.ipla.GUI.Activities.navigation.FragmentNavigator;
import pl.quadetec.ipla.GUI.Common.BaseAppCompatActivity;
import pl.quadetec.ipla.GUI.CustomViews.AvailablePlatformsView;
import pl.quadetec.ipla.GUI.CustomViews.DownloadStatusView;
import pl.quadetec.ipla.GUI.CustomViews.MediaBadgesView;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public abstract class VodOverviewBaseActivity extends BaseAppCompatActivity implements VodContract.VodView {

	/**
	 * Intent extra keys read by onCreate and onNewIntent; onActivityResult also writes the media
	 * id back under the same key before recreating.
	 */
	static final String EXTRA_MEDIA_ID = "mediaId";
	static final String EXTRA_START_FROM_DOWNLOADS = "startFromDownloads";
	public static final String EXTRA_AUTOPLAY = "autoplay";
	@IdRes
	protected static final int WATCH_LATER_BUTTON_ID = R.id.activity_vod_overview_watch_later_button;
	@IdRes
	protected static final int DOWNLOAD_BUTTON_ID = R.id.activity_vod_overview_download_button;
	@IdRes
	protected static final int CATEGORY_OPTIONS_OBSERVE_BUTTON_ID = R.id.activity_vod_overview_category_options_observe_button;
	@IdRes
	protected static final int CATEGORY_OPTIONS_SHOW_CATEGORY_BUTTON_ID = R.id.activity_vod_overview_category_options_show_category_button;
	private static final String TAG = "VodOverviewActivity";

	@BindView(R.id.activity_vod_overview_media_badges_view)
	MediaBadgesView mMediaBadgesView;
	@BindView(R.id.activity_vod_overview_available_platforms_view)
	AvailablePlatformsView mAvailablePlatformsView;
	@BindView(R.id.activity_vod_overview_main_layout)
	RelativeLayout mMainLayout;
	@BindView(R.id.activity_vod_overview_download_status_view)
	DownloadStatusView mDownloadStatusView;

	@BindView(R.id.activity_vod_overview_see_also_header)
	TextView mSeeAlsoHeaderTextView;
	@BindView(R.id.activity_vod_overview_play_image)
	ImageView mPlayIcon;
	@BindView(R.id.activity_vod_overview_see_also_container)
	RelativeLayout mSeeAlsoContainer;
	@BindView(R.id.activity_vod_overview_media_description_view)
	MediaDescriptionWithPosterAndTrailerView mDescriptionView;
	@BindView(R.id.activity_vod_overview_media_no_access_view)
	MediaAccessView mMediaAccessView;
	@BindView(R.id.activity_vod_overview_cast_placeholder_container)
	FrameLayout mCastPlaceholderContainer;
	@BindView(R.id.activity_vod_overview_player_container)
	FrameLayout mPlayerContainer;
	@BindView(R.id.activity_vod_overview_loading_layout)
	RelativeLayout mLoadingLayout;
	@BindView(R.id.activity_vod_overview_error_layout)
	RelativeLayout mErrorLayout;
	@BindView(R.id.activity_vod_overview_thumbnail_image_view)
	SimpleDraweeView mThumbnailImageView;
	@BindView(R.id.activity_vod_overview_watch_later_button)
	Button mWatchLaterButton;
	@BindView(R.id.activity_vod_overview_download_button)
	Button mDownloadButton;
	@BindView(R.id.activity_vod_overview_category_options_layout)
	View mCategoryOptionsLayout;
	@BindView(R.id.activity_vod_overview_category_text_view)
	TextView mCategoryTextView;
	@BindView(R.id.activity_vod_overview_category_options_observe_button)
	Button mObserveCategoryButton;

	/**
	 * Set in onCreate only when a media id is present, and set to null in onDestroy. Lifecycle
	 * methods check it for null, but the click handlers call it directly and rely on it existing
	 * while the views can be clicked.
	 */
	protected VodContract.VodPresenter presenter;
	/**
	 * Player fragment handle: replaced by recreatePlayerFragment, refreshed in onResume when
	 * present, cleared in onDestroy.
	 */
	protected IplaFragmentGui fragmentGui;
	/**
	 * Written only by setFullScreenMode; onBackPressed and setCastInfo read it through
	 * isFullscreen to leave fullscreen first.
	 */
	boolean fullscreen;
	// Download status buttons, handed to the status view by ShowDownloadStatusTask.
	final View.OnClickListener buttonCancel = new ResetPlayerClickListener(this);
	final View.OnClickListener buttonPause = new PlayClickListener(this);
	final View.OnClickListener buttonClose = new SeekForwardClickListener(this);
	final View.OnClickListener buttonResume = new SeekBackClickListener(this);
	final View.OnClickListener buttonRetry = new TogglePlaybackClickListener(this);
	@BindView(R.id.activity_vod_overview_title_text_view)
	TextView mTitleTextView;
	@BindView(R.id.activity_vod_overview_title_bar_title_text_view)
	TextView mTitleBarTitleTextView;

	/**
	 * Returned to the presenter through getSettingsProvider; the same instance lives as long as
	 * the activity.
	 */
	FlexiPlayerPresenter.GuiCallback guiCallback = new VodPlayerCallbacks(this);
	View.OnClickListener watchLaterClickListener = view -> onWatchLaterButtonClick();
	View.OnClickListener downloadClickListener = view -> onDownloadButtonClick();
	View.OnClickListener observeCategoryClickListener = view -> onObserveCategoryButtonClick();
	View.OnClickListener showCategoryClickListener = view -> onShowCategoryButtonClick();
	View.OnClickListener thumbnailClickListener = view -> thumbnailClick();

	/**
	 * Subclass hooks: the final onConfigurationChanged and onMultiWindowModeChanged call these
	 * only after the presenter has been told.
	 */
	protected abstract int getLayoutId();
	protected abstract void onMultiWindowChanged(boolean isInMultiWindowMode);
	protected abstract void onOrientationChanged(int orientation);

	@Override
	public void showRecommendedContainer() {
		DebugLog.verbose(TAG, "showRecommendedContainer");
		mSeeAlsoContainer.setVisibility(View.VISIBLE);
		mSeeAlsoHeaderTextView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showProgressWheel() {
		DialogManager.showProgressWheel(this);
	}

	@Override
	public void dismissProgressWheel() {
		DialogManager.dismissProgressWheel(this);
	}

	@Override
	public void hideCategoryOptions() {
		// Posting to the main looper lets the presenter call this from any thread; the view
		// changes later, not before this method returns.
		new Handler(Looper.getMainLooper()).post(() -> mCategoryOptionsLayout.setVisibility(View.GONE));
	}

	@Override
	public void hideError() {
		// No goes on from the saved position, Yes resets it first. The dialog can be cancelled
		// without calling either listener.
		View.OnClickListener noClickListener = new OldMaterialClickListener(this);
		View.OnClickListener yesClickListener = new ReloadClickListener(this);
		// Strings are read from the process-wide instance rather than this activity; the dialog is
		// identified by the "fmc_old_material" tag.
		DialogManager.showDialog(this, "fmc_old_material", IplaProcess.getInstance().getString(R.string.app_name), IplaProcess.getInstance().getString(R.string.start_from_begin),
				IplaProcess.getInstance().getString(R.string.no), IplaProcess.getInstance().getString(R.string.yes), noClickListener, yesClickListener, true);
	}

	@Override
	public void openOffline() {
		new Handler(Looper.getMainLooper()).post(() -> IplaServiceLauncher.openOfflineMedia());
	}

	protected final boolean isFullscreen() {
		return fullscreen;
	}

	@Override
	public void setCategoryName(String category) {
		new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(getApplicationContext(), category, Toast.LENGTH_LONG).show());
	}

	@Override
	public FlexiPlayerPresenter.GuiCallback getSettingsProvider() {
		return guiCallback;
	}

	@Override
	public void showLoadError() {
		// The error info uses code -1 and a fixed message. The source view id falls back to -1
		// when the launching intent lacks it. The event is sent on the calling thread, and only
		// the thumbnail change is posted.
		BackendErrorInfo info = new BackendErrorInfo(-1);
		info.message = "Error loading data";
		AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(12, getIntent().getIntExtra("appeventsSourceViewId", -1), null, null, 1, getIntent().getStringExtra(EXTRA_MEDIA_ID), null, null, null, info));
		new Handler(Looper.getMainLooper()).post(() -> mThumbnailImageView.setVisibility(View.GONE));
	}

	@Override
	public void showDownloadButton() {
		new Handler(Looper.getMainLooper()).post(() -> mDownloadButton.setVisibility(View.VISIBLE));
	}

	@Override
	public void showCastErrorDialog(String message) {
		AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(12, getIntent().getIntExtra("appeventsSourceViewId", -1), null, null, 1, getIntent().getStringExtra(EXTRA_MEDIA_ID), null, null, new AppErrorInfo(0, message)));
		// The dialog is built on the calling thread but shown later on the main thread. The
		// isFinishing check runs at show time, so an activity closed in between never shows it.
		AlertDialog alertDialog = new AlertDialog.Builder(this)
				.setTitle(R.string.cast_error_title)
				.setMessage(message)
				.setPositiveButton(R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss())
				.create();
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!isFinishing()) {
				alertDialog.show();
			}
		});
	}

	@Override
	public void setPosterUrl(String posterUrl) {
		new Handler(Looper.getMainLooper()).post(new PosterUpdater(this, posterUrl));
	}

	@Override
	public void showPlayIcon() {
		new Handler(Looper.getMainLooper()).post(() -> mPlayIcon.setVisibility(View.VISIBLE));
	}

	@Override
	public void show3gAutoplayDialog() {
		// No opens the system wireless settings screen as a separate activity; this screen stays
		// underneath.
		View.OnClickListener noClickListener = view -> startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		// Yes turns 3G autoplay on, closes the dialog and resumes playback.
		View.OnClickListener yesClickListener = new Enable3gAutoplayClickListener(this);
		DialogManager.showDialog(this, "3g", getString(R.string.app_name), getString(R.string.disabled_3g_autoplay_dialog), getString(R.string.no), getString(R.string.yes), noClickListener, yesClickListener, false);
	}

	@Override
	public Context getActivityContext() {
		// Returns the application context; getContext below returns this activity itself, which is
		// what window-bound UI such as dialogs needs.
		return this.getApplicationContext();
	}

	@Override
	public void resetView() {
		// Unlike most callbacks here, resetView changes views directly. Android only allows view
		// changes on the main thread, so it must be called from there.
		DebugLog.verbose(TAG, "resetView");
		mSeeAlsoHeaderTextView.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.GONE);
		mLoadingLayout.setVisibility(View.VISIBLE);
		// Removing the old recommended items keeps the next media's list from being appended to
		// the previous one.
		mSeeAlsoContainer.removeAllViews();
		mDescriptionView.resetView();
		mMediaAccessView.hideAll();
		mDownloadButton.setSelected(false);
		mDownloadStatusView.setVisibility(View.GONE);
	}

	@Override
	public void setTrailerVisible(boolean visible) {
		new Handler(Looper.getMainLooper()).post(new TrailerPosterUpdater(this, visible));
	}

	@Override
	public void setInfoVisible(boolean visible) {
		new Handler(Looper.getMainLooper()).post(() -> mWatchLaterButton.setSelected(visible));
	}

	@Override
	public void finishView() {
		new Handler(Looper.getMainLooper()).post(() -> {
			// Looks up the cast placeholder that setCastInfo added under the same tag. The
			// container is hidden only when that fragment was found and removed.
			Fragment fragment = FragmentNavigator.findFragmentByTag(VodOverviewBaseActivity.this, "PLACEHOLDER_TAG");
			if(fragment != null) {
				FragmentNavigator.removeFragment(VodOverviewBaseActivity.this, fragment);
				mCastPlaceholderContainer.setVisibility(View.GONE);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// For request 1001 with RESULT_OK, the presenter's current media id is stored in the
		// intent so that recreate(), which keeps this intent, reloads the same item. The
		// navigation event below is sent for every result, including this one.
		if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
			getIntent().putExtra(EXTRA_MEDIA_ID, presenter.getMediaId());
			recreate();
		}
		AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(12, StatusCodeMapper.mapPlayerError(requestCode), true, null, 1, getIntent().getStringExtra(EXTRA_MEDIA_ID)));
	}

	@OnClick(R.id.activity_vod_overview_back_btn)
	public void onBackButtonClick() {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		DebugLog.verbose(TAG, "onBackPressed");
		// Back first leaves fullscreen and stops there. Otherwise the presenter decides: when it
		// returns false, or is null, the press is consumed and the activity stays open. Only on
		// true is the connection context unregistered, a page view sent and the activity closed.
		if (isFullscreen()) {
			setFullScreenMode(false);
		} else if (presenter != null && presenter.onBackPressed()) {
			ConnectionUtils.unregisterContext(this);
			IplaProcess.getInstance().sendPageView();
			super.onBackPressed();
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		// Presenter first, then the subclass hook with the new orientation, so subclass layout
		// code sees the presenter's updated state.
		super.onConfigurationChanged(newConfig);
		if (presenter != null) {
			presenter.onOrientationChanged();
		}
		onOrientationChanged(newConfig.orientation);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getLayoutId());
		ButterKnife.bind(this);
		// Keeps the display awake for as long as this window is visible, without a wake lock.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		int sourceViewId = getIntent().getIntExtra("appeventsSourceViewId", -1);
		String mediaId = getIntent().getStringExtra(EXTRA_MEDIA_ID);
		// Without a media id the activity finishes and presenter stays null, which is why the
		// lifecycle methods check it. The error event goes out only on first creation, so a
		// restored instance does not report it again.
		if (mediaId == null) {
			if (savedInstanceState == null) {
				AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(12, sourceViewId, null, null, null, null, null, null, new AppErrorInfo(0, "mediaId is null"), null));
			}
			finish();
		} else {
			// This local holds the start-from-downloads extra; it is unrelated to the fullscreen
			// field despite its name.
			Boolean fullscreen = getIntent().getBooleanExtra(EXTRA_START_FROM_DOWNLOADS, false);
			presenter = new VodOverviewPresenter(this, mediaId);
			presenter.setStartFromDownloads(fullscreen);
			presenter.setFullScreen(false, false);
			if (mMediaAccessView != null) {
				mMediaAccessView.setBuyButtonClickListener(view -> presenter.hideControls());
			}

			// The opening navigation event is sent only on a fresh start, not on restore. When no
			// source view id was passed (-1), the selection source is recorded as 21 first.
			if(savedInstanceState == null) {
				if (sourceViewId == -1) {
					ReportStaticData.getInstance().setSelectionSource(21);
				}
				AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(12, sourceViewId, null, null, 1, mediaId));
			}
		}
	}

	@Override
	protected void onDestroy() {
		DebugLog.verbose(TAG, "onDestroy");
		// After the presenter is torn down the views are set to null. Runnables still queued on
		// the main looper that null-check mDownloadStatusView or mMediaAccessView then do nothing
		// instead of touching a destroyed screen.
		super.onDestroy();
		if (presenter != null) {
			presenter.onDestroy();
		}
		presenter = null;
		mDownloadStatusView = null;
		fragmentGui = null;
		mSeeAlsoContainer = null;
		mMediaAccessView = null;
		mDescriptionView.clearContent();
		mDescriptionView = null;
		// The license manager is reached through the application context, so closing it does not
		// depend on this destroyed activity.
		LicenseManager.getInstance(getApplicationContext()).close();
	}

	@OnClick(DOWNLOAD_BUTTON_ID)
	public void onDownloadButtonClick() {
		presenter.onGuiReady();
	}

	@OnClick(R.id.activity_vod_overview_error_layout)
	public void onErrorLayoutClick() {
		presenter.setFullScreen(false, false);
	}

	@Override
	public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
		super.onMultiWindowModeChanged(isInMultiWindowMode);
		if (presenter != null) {
			presenter.onMultiWindowModeChanged();
		}
		onMultiWindowChanged(isInMultiWindowMode);
	}

	/**
	 * A reused instance switches media through playMedia instead of being recreated. The autoplay
	 * extra can only turn autoplay on, never off. presenter is not null-checked, so onCreate must
	 * have received a media id.
	 */
	@Override
	protected final void onNewIntent(Intent playIntent) {
		DebugLog.verbose(TAG, "onNewIntent");
		super.onNewIntent(playIntent);

		String id = playIntent.getStringExtra(EXTRA_MEDIA_ID);
		if (id != null) {
			presenter.playMedia(id, false, false);
		}
		if (playIntent.getBooleanExtra(EXTRA_AUTOPLAY, false)) {
			presenter.setAutoplay(true);
		}
	}

	@OnClick(CATEGORY_OPTIONS_OBSERVE_BUTTON_ID)
	public void onObserveCategoryButtonClick() {
		presenter.toggleObserved();
	}

	@Override
	protected final void onPause() {
		DebugLog.verbose(TAG, "onPause");
		super.onPause();
	}

	@Override
	protected final void onResume() {
		DebugLog.verbose(TAG, "onResume");
		super.onResume();
		// Audio focus is requested on every resume, and an existing player fragment is asked to
		// refresh its UI.
		IplaProcess.requestAudioFocus();
		if  (fragmentGui != null) {
			fragmentGui.postUiUpdate();
		}
	}

	@OnClick(CATEGORY_OPTIONS_SHOW_CATEGORY_BUTTON_ID)
	public void onShowCategoryButtonClick() {
		presenter.playNext();
	}

	@Override
	protected final void onStart() {
		DebugLog.verbose(TAG, "onStart");
		super.onStart();
		// Start order is start, clear the paused and minimized flags, then show controls. onStop
		// sets the flags back and pauses after stopping.
		if (presenter != null) {
			presenter.start();
			presenter.setActivityPaused(false);
			presenter.setActivityMinimized(false);
			presenter.showControls();
		}
	}

	@Override
	protected final void onStop() {
		DebugLog.verbose(TAG, "onStop");
		super.onStop();
		if (presenter != null) {
			presenter.stop();
			presenter.setActivityPaused(true);
			presenter.setActivityMinimized(true);
			presenter.pause();
		}
	}

	@OnClick(WATCH_LATER_BUTTON_ID)
	public void onWatchLaterButtonClick() {
		presenter.toggleWatchLater();
	}

	protected void setFullScreenMode(boolean apply) {
		// Entering fullscreen turns fitsSystemWindows off and zeroes the padding before toggling,
		// so content can extend under the system bars, then sets immersive mode. Leaving toggles
		// first, then restores fitsSystemWindows and the layout-fullscreen flags.
		fullscreen = apply;
		if (!apply) {
			ScreenUtils.toggleFullscreen(this);
			mMainLayout.setFitsSystemWindows(true);
		} else {
			mMainLayout.setFitsSystemWindows(false);
			mMainLayout.setPadding(0, 0, 0, 0);
			ScreenUtils.toggleFullscreen(this);
		}

		if (!apply) {
			ScreenUtils.setLayoutFullscreen(this);
		} else {
			ScreenUtils.setImmersive(this);
		}
	}

	@OnClick(R.id.activity_vod_overview_thumbnail_image_view)
	public void thumbnailClick() {
		// The play icon is hidden right away on the click thread before playback starts;
		// onPlaybackEnded shows it again.
		mPlayIcon.setVisibility(View.GONE);
		presenter.manualPlay();
	}

	@Override
	public void hideRecommendedContainer() {
		DebugLog.verbose(TAG, "hideRecommendedContainer");
		mSeeAlsoContainer.setVisibility(View.GONE);
		mSeeAlsoHeaderTextView.setVisibility(View.GONE);
	}

	@Override
	public void hideDownloadStatus() {
		// Null check because the posted runnable may run after onDestroy has cleared the view.
		new Handler(Looper.getMainLooper()).post(() -> { if (mDownloadStatusView != null) mDownloadStatusView.setVisibility(View.GONE); });
	}

	@Override
	public void showProgressBar() {
		new Handler(Looper.getMainLooper()).post(() -> mLoadingLayout.setVisibility(View.VISIBLE));
	}

	@Override
	public RelativeLayout getRecommendedContainer() {
		return mSeeAlsoContainer;
	}

	@Override
	public void setDownloadEnabled(boolean visible) {
		// true hides the loading layout and false shows it; the download button itself is not
		// touched here.
		new Handler(Looper.getMainLooper()).post(() -> mLoadingLayout.setVisibility(visible ? View.GONE : View.VISIBLE));
	}

	@Override
	public void setImageUrl(String text) {
		DebugLog.verbose(TAG, String.format("setLicenceInfo %s ", text));
		new Handler(Looper.getMainLooper()).post(() -> {	if (mMediaAccessView != null) mMediaAccessView.setBuyButtonText(text);	});
	}

	@Override
	public void setAddedToFavorites(boolean added) {
		new Handler(Looper.getMainLooper()).post(() -> mWatchLaterButton.setSelected(added));
	}

	@Override
	public void setDownloadStatusVisible(boolean visible) {
		new Handler(Looper.getMainLooper()).post(() -> { if (mDownloadStatusView != null) mDownloadStatusView.setVisibility(visible ? View.VISIBLE : View.GONE); });
	}

	@Override
	public void showErrorDialog(String title) {
		// A null title is replaced with the generic unknown-error string before both the event and
		// the dialog, so neither receives null.
		if (title == null) {
			title = IplaProcess.getInstance().getString(R.string.unknown_error);
		}
		AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(12, getIntent().getIntExtra("appeventsSourceViewId", -1), null, null, 1, getIntent().getStringExtra(EXTRA_MEDIA_ID), null, null, new AppErrorInfo(-1, title)));
		String finalTitle = title;
		new Handler(Looper.getMainLooper()).post(new ShowErrorDialogTask(this, finalTitle));
	}

	@Override
	public void onPlaybackEnded() {
		new Handler(Looper.getMainLooper()).post(() -> mPlayIcon.setVisibility(View.VISIBLE));
	}

	@Override
	public void setWatchLaterSelected(boolean selected) {
		DebugLog.verbose(TAG, String.format("setAccessButtonVisibility %s ", selected));
		new Handler(Looper.getMainLooper()).post(() -> { if (mMediaAccessView != null)mMediaAccessView.setBuyButtonVisible(selected); });
	}

	@Override
	public void setDescriptionText(String description) {
		new Handler(Looper.getMainLooper()).post(new DescriptionTextUpdater(this, description));
	}

	@Override
	public void setLoadingVisible(boolean visible) {
		DebugLog.verbose(TAG, "setAccessGranted " + visible);
		new Handler(Looper.getMainLooper()).post(new PlayIconUpdater(this, visible));
	}

	@Override
	public void setCastInfo(@NonNull CastMediaInfo castMediaInfo, boolean isLandscape) {
		// The placeholder is added under "PLACEHOLDER_TAG", the tag finishView removes. Its
		// listener reports a cast event when the user starts casting. For live content in
		// landscape, casting starts at once and the event is sent immediately. Fullscreen is left
		// last so the placeholder is visible.
		new Handler(Looper.getMainLooper()).post(() -> {
			CastPlayerPlaceholderFragment offerDialog = CastPlayerPlaceholderFragment.newInstance(castMediaInfo);
			FragmentNavigator.addFragment(this, "PLACEHOLDER_TAG", mCastPlaceholderContainer.getId(), offerDialog);
			offerDialog.setOnStartCastingListener(() -> sendCastEvent(castMediaInfo));
			if (isLandscape && castMediaInfo.live) {
				IplaCastManager.getInstance().startCast(this, castMediaInfo);
				sendCastEvent(castMediaInfo);
			}
			mCastPlaceholderContainer.setVisibility(View.VISIBLE);

			if (isFullscreen()) {
				setFullScreenMode(false);
			}
		});
	}

	@Override
	public void setCloseVisible(boolean visible) {
		new Handler(Looper.getMainLooper()).post(() -> mDownloadButton.setSelected(visible));
	}

	@Override
	public void showMessageDialog(String mediaTitle, String description, String poster, int color, boolean isPremiumAccess) {
		new Handler(Looper.getMainLooper()).post(() -> {
			mTitleTextView.setText(mediaTitle);
			mTitleBarTitleTextView.setText(mediaTitle);
			// An empty or null poster leaves the current thumbnail as it is. Premium access shows
			// the large title and hides the title-bar title, otherwise the reverse, so exactly one
			// of the two is visible.
			if (!TextUtils.isEmpty(poster)) {
				OdpGraphicsUtils.setPoster(this, mThumbnailImageView,poster ,color);
			}
			if (isPremiumAccess) {
				mTitleTextView.setVisibility(View.VISIBLE);
			} else {
				mTitleTextView.setVisibility(View.GONE);
			}

			if (!isPremiumAccess) {
				mTitleBarTitleTextView.setVisibility(View.VISIBLE);
			} else {
				mTitleBarTitleTextView.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void showToast(String text, String licenceInfo) {
		DebugLog.verbose(TAG, String.format("setLicenceInfo %s %s", text, licenceInfo));
		new Handler(Looper.getMainLooper()).post(() -> {
			if (mMediaAccessView != null) {
				mMediaAccessView.setLicenceInfo(text, licenceInfo);
			}
		});
	}

	@Override
	public void recreatePlayerFragment() {
		// The old fragment is removed with an asynchronous commit. The new instance is only
		// created here; no code in this method adds it to a container.
		if (fragmentGui != null) getSupportFragmentManager().beginTransaction().remove(fragmentGui).commit();
		fragmentGui = IplaFragmentGui.newInstance(null, null);
	}

	@Override
	public void setCategories(List<String> categories) {
		new Handler(Looper.getMainLooper()).post(() -> mAvailablePlatformsView.setPlatformsData(categories));
	}

	@Override
	public Context getContext() {
		return this;
	}

	private void sendCastEvent(CastMediaInfo castMediaInfo) {
		if (castMediaInfo == null) {
			AppEvents.getInstance().sendEvent(AppEventFactory.castEvent(ExtraParams.CastType.SAMSUNG_CAST, 1, castMediaInfo.url, true, new AppErrorInfo(0, "null mediaId")));
		} else {
			AppEvents.getInstance().sendEvent(AppEventFactory.castEvent(ExtraParams.CastType.SAMSUNG_CAST, 1, castMediaInfo.url, true));
		}
	}

	@Override
	public void setButtonsEnabled(boolean enabled, boolean downloadEnabled) {
		new Handler(Looper.getMainLooper()).post(() -> {
			// The two flags are independent, so download can be disabled while watch-later stays
			// enabled, or the other way round.
			mDownloadButton.setEnabled(downloadEnabled);
			mWatchLaterButton.setEnabled(enabled);
		});
	}

	@Override
	public void setPriceInfo(String price, String validityPeriodInfo) {
		DebugLog.verbose(TAG, String.format("setPriceInfo %s %s", price, validityPeriodInfo));
		new Handler(Looper.getMainLooper()).post(() -> {
			if (mMediaAccessView != null) {
				mMediaAccessView.setPriceInfo(price, validityPeriodInfo);
			}
		});
	}

	@Override
	public void setMetadata(Map<String, List<String>> metadata) {
		// Like the other runnable classes here, the updater receives this activity and runs on the
		// main thread.
		new Handler(Looper.getMainLooper()).post(new MetaDataUpdater(this, metadata));
	}

	@Override
	public void updateProgress(int id, int maxProgress, long downloadTime) {
		DebugLog.verbose(TAG, "changeDownloadViewState " + id);
		// The progress update runs later on the main thread through a runnable that receives this
		// activity.
		new Handler(Looper.getMainLooper()).post(new DownloadStatusUpdateRunnable(this, id, maxProgress, downloadTime));
	}

	@Override
	public void showDownloadStatus(int id, long sizeBytes, String message, int style, int progress) {
		// The status task also attaches the five download button listeners declared above.
		new Handler(Looper.getMainLooper()).post(new ShowDownloadStatusTask(this, sizeBytes, message, style, progress, id));
	}
}
