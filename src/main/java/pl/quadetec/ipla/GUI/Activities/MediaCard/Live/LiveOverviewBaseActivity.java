/*
 * Base activity for a live-transmission page: subclasses supply the layout and the orientation and
 * multi-window hooks, and this class binds the views with ButterKnife, creates a
 * LiveOverviewPresenter for the intent's media id and implements the view contract that the
 * presenter calls. Many contract methods post a Runnable to a main-looper Handler. This lets the
 * presenter call them from any thread, while the view changes run later, in queue order, on the UI
 * thread. Lifecycle callbacks forward start, stop, orientation and multi-window changes to the
 * presenter before the subclass hooks run. The fullScreen flag is shared by setFullScreenMode,
 * onBackPressed and showCastMedia.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppErrorInfo;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;
import pl.prinodex.appevents.models.ExtraParams;
import pl.prinodex.iplacast.CastMediaInfo;
import pl.prinodex.iplacast.GUI.CastPlayerPlaceholderFragment;
import pl.prinodex.iplacast.IplaCastManager;
import pl.prinodex.iplagui.IplaFragmentGui;
import pl.prinodex.licensemanager.LicenseManager;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.MediaAccessView;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.MediaDescriptionWithPosterAndTrailerView;
import pl.quadetec.ipla.GUI.Activities.navigation.FragmentNavigator;
import pl.quadetec.ipla.GUI.Common.BaseAppCompatActivity;
import pl.quadetec.ipla.GUI.CustomViews.AvailablePlatformsView;
import pl.quadetec.ipla.GUI.CustomViews.MediaBadgesView;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

/**
 * Abstract that handles the livetransmition view
 */

public abstract class LiveOverviewBaseActivity extends BaseAppCompatActivity implements LiveOverviewContract.LiveOverviewView {
    /**
     * Tag for the DebugLog verbose lines written by the lifecycle callbacks.
     */
    private static final String TAG = "LiveOverviewActivity";
    
    /**
     * Intent extra holding the media id. It is read in onCreate and onNewIntent and when analytics
     * events are built. It is package-private, so classes in this package can put the same key.
     */
    static final String MEDIA_ID_KEY = "mediaId";
    
    /**
     * Set in onCreate only when the intent carries a media id, and set to null in onDestroy.
     * Lifecycle callbacks therefore check it for null, but onNewIntent, thumbnailClick and the
     * buy-button listener call it directly.
     */
    protected LiveOverviewContract.LiveOverviewPresenter presenter;
    /**
     * Replaced by recreatePlayerFragment, which first removes the previous instance from the
     * fragment manager. Cleared in onDestroy.
     */
    protected IplaFragmentGui fragmentGui;
    
    /**
     * Each bound field is filled by LiveOverviewBaseActivity_ViewBinding as a required view, so a
     * subclass layout missing any of these ids makes onCreate throw while binding.
     */
    @BindView(R.id.activity_live_overview_main_layout)
    RelativeLayout mMainLayout;
    @BindView(R.id.activity_live_overview_nested_scroll_view)
    NestedScrollView mNestedScroll;
    @BindView(R.id.activity_live_overview_constraint_layout)
    ConstraintLayout mConstraintTop;
    @BindView(R.id.activity_live_overview_loading_layout)
    RelativeLayout mLoadingLayout;
    @BindView(R.id.activity_live_overview_error_layout)
    RelativeLayout mErrorLayout;
    @BindView(R.id.activity_live_overview_title_bar_title_text_view)
    TextView mTitleBarTitleTextView;
    @BindView(R.id.activity_live_overview_media_badges_view)
    MediaBadgesView mMediaBadgesView;
    @BindView(R.id.activity_live_overview_title_text_view)
    TextView mTitleTextView;
    @BindView(R.id.activity_live_overview_start_transmission_text)
    TextView mTrasmisionStartTextView;
    @BindView(R.id.activity_live_overview_player_container)
    FrameLayout mPlayerContainer;
    @BindView(R.id.activity_live_overview_cast_placeholder_container)
    FrameLayout mCastPlaceholderContainer;
    @BindView(R.id.activity_live_overview_media_description_view)
    MediaDescriptionWithPosterAndTrailerView mDescriptionView;
    @BindView(R.id.activity_live_overview_other_transmissions_container)
    RelativeLayout mOtherTransmissionsContainer;
    @BindView(R.id.activity_live_overview_other_transmissions_header)
    TextView mOtherTransmissionsHeaderTextView;
    @BindView(R.id.activity_live_overview_available_platforms_view)
    AvailablePlatformsView mAvailablePlatformsView;
    @BindView(R.id.activity_live_overview_thumbnail_image_view)
    SimpleDraweeView mThumbnailImageView;
    @BindView(R.id.activity_live_overview_media_no_access_view)
    MediaAccessView mMediaAccessView;
    @BindView(R.id.activity_live_overview_play_image)
    ImageView mPlayIcon;
    
    /**
     * Created once per activity with this activity as its argument, and handed out by getTracker.
     */
    FlexiPlayerPresenter.GuiCallback viewListener = new LivePlayerCallbacks(this);
    /**
     * Written only by setFullScreen and read through isFullScreen().
     */
    boolean fullScreen;
    
    @Override
    public void showOtherTransmissions() {
        // A main-looper Handler runs the task on the UI thread even when the presenter calls this
        // from a worker thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ShowOtherTransmissionsRunnable(this));
    }
    
    @Override
    public int getTopHeight() {
        // Returns the last measured height, so it reads 0 before the first layout pass.
        return mConstraintTop.getMeasuredHeight();
    }
    
    @Override
    public RelativeLayout getOtherTransmissionsContainer() {
        return mOtherTransmissionsContainer;
    }
    
    @Override
    public void scrollToTop() {
        // The scroll view field is null once the bindings are cleared.
        if (mNestedScroll != null) {
            mNestedScroll.scrollTo(0, 0);
        }
    }
    
    @Override
    public NestedScrollView getScrollView() {
        return mNestedScroll;
    }
    
    @Override
    public Context getContext() {
        // Returns the activity itself; getHostContext returns the application context, which
        // outlives the activity.
        return this;
    }
    
    protected final boolean isFullScreen() {
        if (fullScreen) {
            return true;
        } else {
            return false;
        }
    }
    
    @Override
    public void showToast(String message) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ShowToastRunnable(this, message));
    }
    
    @Override
    public FlexiPlayerPresenter.GuiCallback getTracker() {
        return viewListener;
    }
    
    @Override
    public void showLoadError() {
        // The analytics event is sent at once on the calling thread, while the error layout is
        // only queued. The source view id defaults to -1 when the intent lacks it.
        BackendErrorInfo errorInfo = new BackendErrorInfo(-1);
        errorInfo.message = "Error loading data";
        AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(
            31,
            getIntent().getIntExtra("appeventsSourceViewId", -1), null, null, 0, getIntent().getStringExtra(MEDIA_ID_KEY), null,
            null, null, errorInfo));
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ShowErrorLayoutRunnable(this));
    }
    
    @Override
    public void showError(String message) {
        // The error event goes out before the dialog is built. The dialog is created on the
        // calling thread and only its showing is posted.
        AppEvents.getInstance().sendEvent(
            AppEventFactory.navigationEvent(31,
                getIntent().getIntExtra("appeventsSourceViewId", -1), null, null, 0, getIntent().getStringExtra(MEDIA_ID_KEY),
                null, null, new AppErrorInfo(0, message)));
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.cast_error_title).setMessage(message).setPositiveButton(R.string.ok,
            new DismissClickListener(this)).create();
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ShowDialogRunnable(this, dialog));
    }
    
    @Override
    public void exitFullscreen() {
        // Only posts a ReloadIfPendingRunnable; it does not change the fullScreen flag itself.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ReloadIfPendingRunnable(this));
    }
    
    @Override
    public void hideOtherTransmissions() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new HideOtherTransmissionsRunnable(this));
    }
    
    @Override
    public void show3gAutoplayDialog() {
        // Shown directly through DialogManager under the key "3g", without posting to the main
        // looper. The last argument is passed as false.
        DialogManager.showDialog(this, "3g", getString(R.string.app_name), getString(R.string.disabled_3g_autoplay_dialog),
            getString(R.string.no), getString(R.string.yes), new Enable3gAutoplayClickListener(this), new Disable3gAutoplayClickListener(this), false);
    }
    
    @Override
    public Context getHostContext() {
        return getApplicationContext();
    }
    
    @Override
    public void resetView() {
        // Runs synchronously on the caller's thread: it hides the header and error layouts, shows
        // the loading layout and resets the description and access views.
        mOtherTransmissionsHeaderTextView.setVisibility(View.GONE);
        mErrorLayout.setVisibility(View.GONE);
        mLoadingLayout.setVisibility(View.VISIBLE);
        mDescriptionView.resetView();
        mMediaAccessView.hideAll();
    }
    
    @Override
    public void resetOrientation() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new CastPlaceholderRunnable(this));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // recreate() runs only when request 1001 comes back with RESULT_OK. The switch below sends
        // its event for every result code; for example, request 5003 with RESULT_CANCELED still
        // sends the event built with 31, 31.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                recreate();
            }
        }
        switch (requestCode) {
            case 1001:
                AppEvents.getInstance().sendEvent(
                    AppEventFactory.navigationEvent(31, 90, true, null, 0,
                        getIntent().getStringExtra(MEDIA_ID_KEY)));
                break;
            case 5003:
                AppEvents.getInstance().sendEvent(
                    AppEventFactory.navigationEvent(31, 31, true, null, 0,
                        getIntent().getStringExtra(MEDIA_ID_KEY)));
                break;
        }
    }
    
    @OnClick(R.id.activity_live_overview_title_bar_back_button)
    public void onBackButtonClick() {
        // Routes the title-bar button through onBackPressed, so both paths share the fullscreen
        // handling.
        onBackPressed();
    }
    
    @Override
    public void onBackPressed() {
        // In fullscreen, back only leaves fullscreen and the screen stays open. Otherwise the
        // activity closes only when a presenter exists and reports playing; with no presenter, or
        // when not playing, the press has no effect.
        if (isFullScreen()) {
            setFullScreenMode(false);
        } else if (presenter != null && presenter.isPlaying()) {
            IplaProcess.getInstance().sendPageView();
            super.onBackPressed();
        }
    }
    
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        // Final so subclasses react only through onOrientationChanged, which runs after the
        // presenter has been told.
        super.onConfigurationChanged(newConfig);
        if (presenter != null) {
            presenter.onOrientationChanged();
        }
        onOrientationChanged(newConfig.orientation);
    }
    
    /**
     * Receives the Configuration orientation constant from the new configuration.
     */
    protected abstract void onOrientationChanged(int orientation);
    
    /**
     * Notifies the presenter and the subclass of a multi-window mode change.
     *
     * @param isInMultiWindowMode {@code true} if we are in multi-mode
     */
    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (presenter != null) {
            presenter.onMultiWindowModeChanged();
        }
        // The multi-window flag itself is passed to onFullScreenChanged, after the presenter has
        // been notified.
        onFullScreenChanged(isInMultiWindowMode);
    }
    
    protected abstract void onFullScreenChanged(boolean isInMultiWindowMode);
    
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // The layout must be set before ButterKnife.bind, because binding looks the ids up in the
        // window's view tree.
        this.setContentView(getLayoutId());
        ButterKnife.bind(this);
        
        final Window window = getWindow();
        // Keeps the screen on for as long as this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        // Defaults to -1 when the caller did not pass a source view id.
        final int appEventsSourceViewId = getIntent().getIntExtra("appeventsSourceViewId", -1);
        final String mediaId = getIntent().getStringExtra(MEDIA_ID_KEY);
        
        if (mediaId == null) {
            // Only report the missing id on the first creation
            if (savedInstanceState == null) {
                AppEvents.getInstance().sendEvent(
                    AppEventFactory.navigationEvent(31, appEventsSourceViewId, null, null, null, null, null,
                        null, new AppErrorInfo(-1, "mediaId is null"), null));
            }
            // Finishing before a presenter exists leaves presenter null, which the null checks in
            // the later lifecycle callbacks rely on.
            finish();
            return;
        }
        
        presenter = new LiveOverviewPresenter(this, mediaId);
        // init runs before the buy-button listener below can reach the presenter.
        presenter.init();
        
        if (mMediaAccessView != null) {
            // The lambda reads the presenter field when the click happens, not when the listener
            // is set.
            mMediaAccessView.setBuyButtonClickListener(view -> presenter.refresh());
        }
        
        // Sent only on the first creation, so recreate() or a restore from saved state does not
        // repeat the opening event.
        if (savedInstanceState == null) {
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(31, appEventsSourceViewId, null,
                null, 0, mediaId));
        }
    }
    
    /**
     * The returned layout must contain every id bound by LiveOverviewBaseActivity_ViewBinding.
     */
    protected abstract int getLayoutId();
    
    /**
     * Plays the media given by a newly delivered intent.
     *
     * @param intent incoming intent when calling getIntent() returns new one
     */
    @Override
    protected final void onNewIntent(Intent intent) {
        DebugLog.verbose(TAG, "onNewIntent");
        super.onNewIntent(intent);
        // An intent without a media id is ignored. getIntent() still returns the first intent
        // because setIntent is not called, so the later analytics events keep the original media
        // id.
        String mediaId = intent.getStringExtra(MEDIA_ID_KEY);
        if (mediaId != null) {
            presenter.playMedia(mediaId);
        }
    }
    
    @Override
    protected final void onStart() {
        super.onStart();
        if (presenter != null) {
            // Start order: start, clear the paused and minimized flags, then onBack. onStop applies
            // the opposite values and ends with pause.
            presenter.start();
            presenter.setActivityPaused(false);
            presenter.setActivityMinimized(false);
            presenter.onBack();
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
    
    @Override
    protected final void onPause() {
        DebugLog.verbose(TAG, "onPause");
        super.onPause();
    }
    
    @Override
    protected final void onResume() {
        DebugLog.verbose(TAG, "onResume");
        super.onResume();
        // Audio focus is requested again on every resume, not only on the first start.
        IplaProcess.requestAudioFocus();
    }
    
    @Override
    protected void onDestroy() {
        DebugLog.verbose(TAG, "onDestroy");
        super.onDestroy();
        
        if (presenter != null) {
            // The presenter gets onDestroy before its reference is dropped.
            presenter.onDestroy();
        }
        presenter = null;
        fragmentGui = null;
        mOtherTransmissionsContainer = null;
        mMediaAccessView = null;
        // clearContent has to run before the field is nulled; after this, any posted task that
        // touches the description view would meet null.
        mDescriptionView.clearContent();
        mDescriptionView = null;
    
        // Closes the LicenseManager instance obtained with the application context.
        LicenseManager.getInstance(getApplicationContext()).close();
    }
    
    protected void setFullScreenMode(boolean full) {
        // The flag is set first, so isFullScreen() already reflects the new mode when the
        // posted tasks run.
        fullScreen = full;
        if (this.fullScreen) {
            showPlayIcon();
        } else {
            showOtherTransmissions();
        }
        // On leaving fullscreen, fullscreen is toggled first and fitsSystemWindows is then
        // restored. On entering, fitsSystemWindows and the padding it applied for system insets
        // are cleared before toggling, so the layout can fill the whole screen.
        if (!full) {
            ScreenUtils.toggleFullscreen(this);
            mMainLayout.setFitsSystemWindows(true);
        } else {
            mMainLayout.setFitsSystemWindows(false);
            mMainLayout.setPadding(0, 0, 0, 0);
            ScreenUtils.toggleFullscreen(this);
        }
        
        // The last step picks the system UI style: layout-fullscreen flags when leaving, immersive
        // mode when entering.
        if (!full) {
            ScreenUtils.setLayoutFullscreen(this);
        } else {
            ScreenUtils.setImmersive(this);
        }
    }
    
    @OnClick(R.id.activity_live_overview_play_image)
    public void thumbnailClick() {
        // Hidden at once on the UI thread, before retry starts playback again.
        mPlayIcon.setVisibility(View.GONE);
        presenter.retry();
    }
    
    @Override
    public void showPlayIcon() {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ShowPlayIconRunnable(this));
    }
    
    @Override
    public void setLoadingVisible(boolean visible) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SetLoadingVisibilityRunnable(this, visible));
    }
    
    @Override
    public void setPosterUrl(String posterUrl) {
        // Posted like the other view updates; the URL goes to SetPosterRunnable unchanged.
        new Handler(Looper.getMainLooper()).post(new SetPosterRunnable(this, posterUrl));
        
    }
    
    @Override
    public void showTransmissionStart(String text) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ShowTransmissionStartRunnable(this, text));
    }
    
    @Override
    public void showErrorDialog(String message) {
        if (message == null) {
            // A null message is replaced before both the event and the dialog, so neither receives
            // null.
            message = IplaProcess.getInstance().getString(R.string.unknown_error);
        }
        AppEvents.getInstance().sendEvent(
            AppEventFactory.navigationEvent(31,
                getIntent().getIntExtra("appeventsSourceViewId", -1), null, null, 0, getIntent().getStringExtra(MEDIA_ID_KEY),
                null, null, new AppErrorInfo(-1, message)));
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ShowErrorDialogRunnable(this, message));
    }
    
    @Override
    public void setTitle(String title) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Puts the given text on the access view's buy button. The check skips the update when
        // onDestroy has already cleared the view.
        handler.post(() -> {
            if (mMediaAccessView != null) {
                mMediaAccessView.setBuyButtonText(title);
            }
        });
    }
    
    @Override
    public void setProgressVisible(boolean buttonVisible) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // The flag controls the buy button's visibility on the access view.
        handler.post(() -> {
            if (mMediaAccessView != null) {
                mMediaAccessView.setBuyButtonVisible(buttonVisible);
            }
        });
    }
    
    @Override
    public void setDescriptionText(String description) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SetDescriptionRunnable(this, description));
    }
    
    @Override
    public void setSubtitleVisible(boolean visible) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new AccessViewUpdater(this, visible));
    }
    
    @Override
    public void showCastMedia(@NonNull CastMediaInfo castMedia, boolean playNow) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Everything runs in one posted task. Replacing the fragment under "PLACEHOLDER_TAG" means
        // repeated calls swap the placeholder rather than stack it.
        handler.post(() -> {
            final CastPlayerPlaceholderFragment placeholderFragment = CastPlayerPlaceholderFragment.newInstance(castMedia);
            FragmentNavigator.replaceFragment(this, "PLACEHOLDER_TAG", mCastPlaceholderContainer.getId(), placeholderFragment);
            // Reports an event each time casting is started from the placeholder.
            placeholderFragment.setOnStartCastingListener(() -> reportCastEvent(castMedia));
            // Casting starts at once only when playNow is set and the media is live; otherwise the
            // placeholder just waits for the user.
            if (playNow && castMedia.live) {
                IplaCastManager.getInstance().startCast(this, castMedia);
                reportCastEvent(castMedia);
            }
            mCastPlaceholderContainer.setVisibility(View.VISIBLE);
            // Showing the cast placeholder leaves fullscreen so the container is visible.
            if (isFullScreen()) {
                setFullScreenMode(false);
            }
        });
    }
    
    @Override
    public void showDialogWithCode(String title, String message, int code) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // The runnable takes its arguments in the order title, code, message.
        handler.post(new SetTitleRunnable(this, title, code, message));
    }
    
    @Override
    public void updateItemInfo(String title, String time) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new MediaAccessUpdater(this, title, time));
    }
    
    @Override
    public void recreatePlayerFragment() {
        if (fragmentGui != null) {
            // The removal is committed asynchronously. The new instance is created but not added
            // to any container here.
            getSupportFragmentManager().beginTransaction().remove(fragmentGui).commit();
        }
        fragmentGui = IplaFragmentGui.newInstance(null, null);
    }
    
    private void reportCastEvent(CastMediaInfo castMedia) {
        // A null media info still produces a cast event, with an error info attached; otherwise
        // the event carries the media URL.
        if (castMedia == null) {
            AppEvents.getInstance().sendEvent(AppEventFactory.castEvent(ExtraParams.CastType.SAMSUNG_CAST, 0, null, true, new AppErrorInfo(0,
                "null mediaId")));
        } else {
            AppEvents.getInstance().sendEvent(AppEventFactory.castEvent(ExtraParams.CastType.SAMSUNG_CAST, 0, castMedia.url, true));
        }
    }
    
    @Override
    public void setPlatforms(List<String> platforms) {
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new SetPlatformsRunnable(this, platforms));
    }
    
    @Override
    public void setControlsVisible(boolean controlsVisible, boolean withAnimation) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Both flags go to SetBadgesRunnable together.
        handler.post(new SetBadgesRunnable(this, controlsVisible, withAnimation));
        
    }
    
    @Override
    public void showDialog(String message, String head) {
        final Handler handler = new Handler(Looper.getMainLooper());
        // Shows no dialog itself: message and head are set as price info on the access view, if it
        // still exists.
        handler.post(() -> {
            if (mMediaAccessView != null) {
                mMediaAccessView.setPriceInfo(message, head);
            }
        });
    }
}
