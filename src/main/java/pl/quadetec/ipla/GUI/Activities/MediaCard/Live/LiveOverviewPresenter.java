/*
 * Drives the live channel overview screen. init loads the media on a background thread, and the
 * media details are then bound to the view. The presenter checks access to the product: when
 * access is granted, playback starts; otherwise the product is loaded and its offer is bound. A
 * stack of earlier media ids lets isPlaying step back through channels before the screen closes.
 * Account, payment and user-media events mark a refresh that runs at once only while the activity
 * is resumed. Cast bus events pause playback or hand the media over, and releasePlayer tears
 * everything down before the view is rebuilt and init runs again.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import app.core.rx.SchedulerUtils;
import app.domain.product.ProductLoader;
import app.data.model.Product;
import app.product.mapper.ProductAccessMapper;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.Stack;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.prinodex.flexigui.utils.Screen;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.iplacast.IplaCastManager;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastConnectedEvent;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastDisconnectedEvent;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastErrorEvent;
import pl.prinodex.iplacast.SamsungCast.SamsungCastEventBus;
import pl.quadetec.ipla.Common.CastMediaInfoFactory;
import pl.quadetec.ipla.Common.Cellular3gChecker;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Flexi.SubtitlesOverlayFlexiConfigAlt;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridLayouts;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelListManager;
import pl.quadetec.ipla.GUI.models.MarkerModel;
import pl.quadetec.ipla.GUI.models.MediaFlags;
import pl.quadetec.ipla.GUI.models.UserMediaChangedEvent;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Notifications.IplaNotificationManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.DateUtils;
import pl.quadetec.ipla.Utils.payment.PaymentNavigator;
import pl.quadetec.ipla.Utils.payment.ProductPriceText;
import pl.quadetec.ipla.Utils.payment.ProductTexts;
import pl.quadetec.ipla.ipla5.data.api.drm.AccessController;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductParams;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductType;
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result;
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra;

public class LiveOverviewPresenter implements LiveOverviewContract.LiveOverviewPresenter {

    @Inject AccessController accessController;

    @Inject ProductLoader contentRepository;

    final String tag = LiveOverviewPresenter.class.getSimpleName();

    LiveOverviewContract.LiveOverviewView view;

    LiveChannelsFragment playerLayoutController;

    String mediaId;

    /**
     * Set by requestRefresh and cleared by refreshIfNeeded just before it reloads. It stays set
     * while the screen is not resumed, so onBack can run the pending reload later.
     */
    private boolean needsRefresh;

    boolean isLoaded;

    /**
     * Media currently bound. releasePlayer and onDestroy set it to null, so it must be loaded
     * again before bindMediaDetails, fetchProduct or handleAccessResult run.
     */
    MediaDef media;
    /**
     * Root object for player logic.
     */
    FlexiPlayerPresenter player;

    /**
     * Holds the product and access subscriptions. Clearing it in releasePlayer and stop drops
     * pending results, so they cannot reach a released player or a stopped screen.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    LiveOverviewContract.MediaProvider model;

    /**
     * Flag set for disabling already finished activity
     */
    private boolean finished;

    /**
     * Listens for player readiness.
     */
    private FlexiPlayerPresenter.ReadyListener playerListener = new PlaybackCallback(this);

    private GenericPlayer.ErrorListener playerErrorListener = new PlayerErrorListener(this);

    private Product product;

    /**
     * Media ids shown before the current one. playMedia pushes the outgoing id and isPlaying pops
     * it to go back; onDestroy sets the stack to null.
     */
    private Stack<String> backStack = new Stack<>();

    LiveOverviewPresenter(LiveOverviewContract.LiveOverviewView view, String mediaId) {
        // Injection runs first, so accessController and contentRepository are set before any load
        // or access check.
        IplaProcess.getInstance().getDaggerComponent().inject(this);
        this.view = view;
        this.mediaId = mediaId;
        this.model = new LiveOverviewInteractorImpl();
    }

    private void initPlayerView() {
        // Without a media id, or in offline mode, only the play icon is shown and no layout
        // controller is created. Later calls that null-check playerLayoutController then skip
        // their grid work.
        if (mediaId == null || IplaProcess.getInstance().isOfflineModeEnabled()) {
            view.showPlayIcon();
        } else {
            playerLayoutController = new LiveChannelsFragment(view.getContext(), (Activity) view, media,
                    view.getOtherTransmissionsContainer(), new ScrollToChannelListener(this));
            playerLayoutController.initViews(view.getOtherTransmissionsContainer());
            playerLayoutController.setCallback(new PresenterCallback(this));
        }
    }

    private void bindProductInfo() {
        view.setSubtitleVisible(false);
        view.exitFullscreen();

        // The progress indicator is shown only when ProductTexts reports that the product can be
        // bought.
        view.setProgressVisible(ProductTexts.canBuy(product));
        view.setTitle(ProductTexts.getButtonText(product));
        view.showDialog(ProductPriceText.getPriceDescription(product), ProductTexts.getAvailabilityText(product, view.getContext()));
    }

    private boolean canCast() {
        return false;
    }

    private void showTransmissionTime() {
        Context context = view.getContext();

        // Only the first channel entry for this media id supplies the start time. When the list is
        // null or empty, null is passed to showTransmissionStart.
        List<ChannelItem> channelItems = ChannelListManager.getInstance().getChannelData().getChannels(mediaId);
        String transmissionDate = null;
        if (channelItems != null && channelItems.size() > 0) {
            transmissionDate = channelItems.get(0).startTime;
            // The same timestamp is parsed twice with the ISO-style pattern, once into a
            // day.month.year date and once into an hours:minutes time, and both fill the
            // start_transmission string.
            String transmissionDateReformatted = DateUtils.reformatDate(transmissionDate, "yyyy-MM-dd'T'HH:mm:ss'Z'", "dd.MM.yyyy");
            String transmissionTime = DateUtils.reformatDate(transmissionDate, "yyyy-MM-dd'T'HH:mm:ss'Z'", "HH:mm");

            transmissionDate = String.format(context.getString(R.string.start_transmission), transmissionDateReformatted, transmissionTime);
        }
        view.showTransmissionStart(transmissionDate);
    }

    private void refreshIfNeeded() {
        if (needsRefresh) {
            DebugLog.verbose(tag, "refresh needed");
            // The flag is cleared before reloading, so one request triggers exactly one reload.
            needsRefresh = false;
            reloadContent();
        }
    }

    final void bindMediaDetails() {
        final int targetPosterWidth = Screen.getScreenWidth();
        // The 16:9 height uses integer division before multiplying. For example, a width of 1080
        // gives 1080 / 16 = 67, then 67 * 9 = 603 rather than 607.
        final int targetPosterHeight = Screen.getScreenWidth() / 16 * 9;

        String poster = media.getScaledImageUrl(targetPosterWidth, targetPosterHeight, false, true);
        view.showDialogWithCode(media.getTitle(), poster, media.getAgeRestriction());
        view.setDescriptionText(media.getDescription());
        view.updateItemInfo(media.getLicenseLocation(), media.getEndLicenseDate());

        view.setPlatforms(media.getPlatforms());
        showTransmissionTime();

        // The controller is null when initPlayerView took the play-icon branch.
        if (playerLayoutController != null) {
            playerLayoutController.showEmptyState();
        }
    }

    private void requestRefresh() {
        needsRefresh = true;
        // After onDestroy the view is null, so the flag stays set but nothing runs.
        if (view == null) {
            return;
        }

        // Reloads immediately only in the RESUMED state; otherwise the flag waits for onBack to
        // call refreshIfNeeded.
        boolean isResumed = ((FragmentActivity) view).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
        if (isResumed) {
            refreshIfNeeded();
        }
    }

    final void releasePlayer() {
        // Subscriptions are cleared first, so an access or product result cannot arrive after the
        // player below is released.
        disposables.clear();
        if (player != null) {
            player.releasePlayer();
        }

        if (view != null) {
            view.resetView();
        }
        player = null;
        if (playerLayoutController != null) {
            playerLayoutController.reset();
            playerLayoutController = null;
        }
        media = null;
    }

    @Override
    public void init() {
        // This is the common restart point after releasePlayer and recreatePlayerFragment. It
        // shows loading and builds the layout controller on the calling thread, then runs
        // MediaLoadTask on a new thread.
        view.setLoadingVisible(true);
        initPlayerView();
        (new Thread(new MediaLoadTask(this))).start();
    }

    @Override
    public void onDestroy() {
        // Undoes the registration made in start. It then drops the view, layout controller, model,
        // media and back stack, so callbacks that arrive later must check for null.
        EventBus.getDefault().unregister(this);
        if (player != null) {
            player.releasePlayer();
        }
        view = null;
        if (playerLayoutController != null) {
            playerLayoutController.reset();
            playerLayoutController = null;
        }
        model = null;
        media = null;
        backStack = null;
    }

    @Subscribe
    public void onEvent(SamsungCastConnectedEvent connectedEvent) {
        if (player != null) {
            // The local player is paused before ShowMediaTask runs on a separate thread. With the
            // default thread mode this handler runs on the posting thread.
            player.pausePlayer();
        }
        (new Thread(new ShowMediaTask(this))).start();
    }

    @Override
    public void pause() {
        // Cast bus events reach this presenter only between onBack, which registers it, and pause,
        // which unregisters it.
        SamsungCastEventBus.get().unregister(this);
        if (player != null) {
            player.pausePlayer();
        }
    }

    @Override
    public void start() {
        // The check avoids registering twice, which greenrobot EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            // The current progress feeds the finish-video reminder. The player itself is not
            // released here; only the pending Rx work is cleared.
            int currentProgress = player.getProgress();
            DebugLog.verbose(tag, "stop - currentProgress = " + currentProgress);
            IplaNotificationManager.scheduleFinishVideoReminder(media, currentProgress);
        }

        disposables.clear();
    }

    private void setProduct(Product product) {
        this.product = product;
        this.bindProductInfo();
    }

    /**
     * @return playback decision
     */
    final boolean canPlay() {
        // Precondition: createPlayer has already run, because player is used without a null check.
        // Without autoplay, the 3G prompt may be shown and false is returned.
        if (player.shouldAutoPlay()) {
            return true;
        }

        if (Cellular3gChecker.shouldPromptFor3g()) {
            view.show3gAutoplayDialog();
        }
        return false;
    }

    private void fetchProduct() {

        // The subtype comes from the media's type string, so media must still be set when this
        // runs.
        final ProductExtra extra = new ProductExtra(mediaId, ProductSubtype.getFromString(media.getMediaType()), ProductType.MEDIA);

        final LiveOverviewPresenter presenter = this;

        // Each loaded product is marked as having no access before it is moved to the main thread,
        // where setProduct binds the offer. Errors go to handleError.
        disposables.add(contentRepository.loadProduct(extra)
                .doOnNext(p -> p.setHasAccess(false))
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(p -> presenter.setProduct(p), e1 -> presenter.handleError(e1)));
    }

    /**
     * Creates instance for player
     */
    final void createPlayer() {
        // The view's dialog is dismissed before the player is built. The presenter-bound ready and
        // error listeners are then attached, so readiness and failures flow back to this
        // presenter.
        view.dismissDialog();

        player = new FlexiPlayerPresenter(view.getHostContext(), new SubtitlesOverlayFlexiConfigAlt());
        player.setErrorListener(playerErrorListener);
        player.setGuiCallback(view.getTracker());
        player.setReadyListener(playerListener);
    }

    /**
     * @return <code>true</code> if the player has an item set for playing
     */
    final boolean hasPlaybackItem() {
        return player.hasPlaybackItem();
    }

    private void castMediaIfConnected() {
        // Sends the media to the cast device only while a cast session is connected.
        if (IplaCastManager.getInstance().isConnected()) {
            view.showCastMedia(CastMediaInfoFactory.toCastMediaInfo(media), false);
        }
    }

    @Override
    public void refresh() {
        if (product != null) {
            // Without a loaded product nothing happens. Otherwise the payment access flow starts
            // from the view's context, with 31 as its request argument.
            new PaymentNavigator().startAccessFlow(product, (FragmentActivity) view.getContext(), 31);
        }
    }

    @Override
    public void onBack() {
        // Registers on the cast bus if needed. It then either shows the media on a connected cast
        // device or resets orientation and suspends the local player. Finally, any deferred
        // refresh runs.
        IplaNotificationManager.hideContinueVideoReminder();
        if (!SamsungCastEventBus.get().isRegistered(this)) {
            SamsungCastEventBus.get().register(this);
        }

        if (IplaCastManager.getInstance().isConnected()) {
            view.showCastMedia(CastMediaInfoFactory.toCastMediaInfo(media), false);
        } else {
            view.resetOrientation();
            if (player != null) {
                player.suspendPlayer();
            }
        }

        refreshIfNeeded();
    }

    @Override
    public boolean isPlaying() {
        // this kinda BackstackManager
        boolean empty = backStack.empty();
        // Example: after playMedia moved from A to B, the stack holds A. This call releases B,
        // rebuilds the player fragment, restores A and returns false. A second call finds the
        // stack empty, marks the presenter finished and returns true.
        if (!empty) {
            // remove player from current live stage
            releasePlayer();
            // clear view and refill with new mediaId
            view.recreatePlayerFragment();
            mediaId = backStack.pop();
            init();
        } else {
            // mark it as exiting activity
            finished = true;
        }
        return empty;
    }

    @Override
    public void onMultiWindowModeChanged() {
        DebugLog.verbose(tag, "onMultiWindowModeChanged");
        if (playerLayoutController != null) {
            // Rebuilds the channel grid with the default span count for the new window size.
            playerLayoutController.onColumnCountChanged(MediaGridLayouts.getDefaultSpanCount(), false);
        }
    }

    /**
     *Kinda refresh on content.
     */
    public void reloadContent() {
        DebugLog.verbose(tag, "Reload vod overview content");
        try {
            // This is the same teardown-and-init sequence as playMedia and isPlaying. Any
            // exception is only logged, not rethrown.
            releasePlayer();
            view.recreatePlayerFragment();
            init();
        } catch (Exception e) {
            DebugLog.debug(tag, "Reload content failed with exception: " + DebugLog.getStackTraceString(e));
        }
    }

    /**
     * The retry work, ManualPlayTask, runs on a new thread rather than on the caller's thread.
     */
    @Override
    public void retry() {
        (new Thread(new ManualPlayTask(this))).start();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SamsungCastErrorEvent eventErrorMessage) {
        // The sticky event is removed before it is shown, so the same error is not delivered again
        // on a later registration.
        SamsungCastEventBus.get().removeStickyEvent(SamsungCastErrorEvent.class);
        view.showError(eventErrorMessage.message);
    }

    final void checkAccess(ProductParams params) {

        final LiveOverviewPresenter presenter = this;

        // The access result is delivered on the main thread. Success goes to handleAccessResult
        // and failures go to handleError.
        disposables.add(accessController.checkProductAccess(params)
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(result -> {
                    presenter.handleAccessResult(result);
                }, e -> {
                    presenter.handleError(e);
                }));
    }

    @Override
    public void setActivityMinimized(boolean minimized) {
        // Ignored once isPlaying has marked the presenter finished, so an exiting screen leaves
        // the player state alone.
        if (player != null && !finished) {
            player.setActivityMinimized(minimized);
        }
    }

    @Subscribe
    public void onEvent(SamsungCastDisconnectedEvent castDisconnectedEvent) {
        // The view may already be gone after onDestroy; the toast and orientation reset are
        // skipped then, but the player is still paused.
        if (view != null) {
            view.showToast(IplaProcess.getInstance().getString(R.string.cast_disconnected_text));
            view.resetOrientation();
        }
        if (player != null) {
            player.pausePlayer();
        }
    }

    private void handleAccessResult(Result accessResult) {

        ProductAccessMapper checker = new ProductAccessMapper();
        boolean hasAccess = checker.hasAccess(accessResult);

        if (hasAccess) {
            view.setSubtitleVisible(true);

            // Playback starts at position 0, and only when media.continuing is set. The media is
            // cast first when a session is connected.
            if (media.continuing) {
                castMediaIfConnected();
                player.play(mediaId, 0);
            }
        } else {
            // Without access, the product is loaded so its price and availability can be offered.
            fetchProduct();
        }

        // The media's restricted flag mirrors the access result.
        if (media != null) {
            media.setIsRestricted(!hasAccess);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaFlags event) {
        DebugLog.verbose(tag, "on user changed event");
        // A refresh is requested only when both first and second are false. A null event, or
        // either flag being set, is ignored.
        if (event != null && !event.first && !event.second) {
            requestRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MarkerModel model) {
        DebugLog.verbose(tag, "on payments refresh event");
        requestRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMediaChangedEvent event) {
        DebugLog.verbose(tag, "on user media changed event");
        // Only media or bookmark changes trigger a refresh.
        if (event != null && (event.mediaChanged || event.bookmarksChanged)) {
            requestRefresh();
        }
    }

    private void handleError(Throwable e) {
        timber.log.Timber.e(e);
        // The throwable is logged with Timber and shown on the view as a load error.
        view.showLoadError();
    }

    @Override
    public void setActivityPaused(boolean paused) {
        if (player != null) {
            player.setActivityPaused(paused);
        }
    }

    @Override
    public void onOrientationChanged() {
        DebugLog.verbose(tag, "onOrientationChanged");
        // Same grid rebuild as onMultiWindowModeChanged.
        if (playerLayoutController != null) {
            playerLayoutController.onColumnCountChanged(MediaGridLayouts.getDefaultSpanCount(), false);
        }
    }

    @Override
    public void playMedia(String mediaId) {
        // Choosing the media already shown only scrolls to the top.
        if (this.mediaId != null && this.mediaId.equals(mediaId)) {
            view.scrollToTop();
            return;
        }
        // The outgoing media id is saved before the switch, so isPlaying can return to it. The
        // push is skipped once onDestroy has nulled the stack.
        releasePlayer();

        if (backStack != null)
            backStack.push(this.mediaId);
        this.mediaId = mediaId;

        // After onDestroy the view is null, so the id is updated but no reload starts.
        if (view != null) {
            view.recreatePlayerFragment();
            init();
        }
    }
}
