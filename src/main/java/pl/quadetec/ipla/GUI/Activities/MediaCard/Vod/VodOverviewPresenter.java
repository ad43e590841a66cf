/*
 * Presenter for a video-on-demand media card that keeps the current media id and drives the view,
 * the player, the recommended grid and the download status for it. setFullScreen prepares the grid
 * and starts a MediaLoadTask on a new thread. checkProductAccess then either starts the player
 * through handleAccessResult or loads product info to show price and availability. playMedia and
 * onBackPressed move between materials using two history stacks, with softRelease resetting
 * per-media state in between. onDestroy is the full teardown. Rx subscriptions share one
 * CompositeDisposable, cleared in stop and disposed in onDestroy. The app EventBus is joined in
 * start, the cast bus in showControls, and the cast bus is left in pause.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;

import app.core.rx.SchedulerUtils;
import app.data.model.Product;
import app.di.possessions.PossessionChecker;
import app.domain.product.ProductLoader;
import app.product.mapper.ProductAccessMapper;

import javax.inject.Inject;

import logging.log.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.prinodex.downloader.CPDownloadListener;
import pl.prinodex.downloader.DownloaderPackage;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.flexigui.utils.Screen;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.flexistats.ReportStaticData;
import pl.prinodex.fmcmodule.FmcExternalListener;
import pl.prinodex.iplacast.IplaCastManager;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastConnectedEvent;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastDisconnectedEvent;
import pl.prinodex.iplacast.SamsungCast.Events.SamsungCastErrorEvent;
import pl.prinodex.iplacast.SamsungCast.SamsungCastEventBus;
import pl.prinodex.iplagui.IplaFragmentGui;
import pl.quadetec.ipla.Common.CastMediaInfoFactory;
import pl.quadetec.ipla.Common.Cellular3gChecker;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.GUI.Activities.PlayerActivity;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Flexi.FmcSubtitlesOverlayFlexiConfig;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.CustomViews.dialog.download.DownloadDialogPresenter;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectFilter;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations.MediaContentConfigurationFactory;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaClickHandler;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGrid;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridLayouts;
import pl.quadetec.ipla.GUI.models.MarkerModel;
import pl.quadetec.ipla.GUI.models.MediaFlags;
import pl.quadetec.ipla.GUI.models.UserMediaChangedEvent;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaEntity;
import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaManager;
import pl.quadetec.ipla.General.MediaLoaders.ContentLoaders.SimpleContentLoaders.RelatedForVodContentLoader;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.WatchedContent.WatchedContentManager;
import pl.quadetec.ipla.Media.WatchedContent.WatchedContentUtils;
import pl.quadetec.ipla.Notifications.IplaNotificationManager;
import pl.quadetec.ipla.Payments.PacketNavigation;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.RateLimiter;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.Utils.payment.PaymentNavigator;
import pl.quadetec.ipla.Utils.payment.ProductPriceText;
import pl.quadetec.ipla.Utils.payment.ProductTexts;
import pl.quadetec.ipla.ipla5.data.api.drm.AccessController;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductParams;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductType;
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result;
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra;

public class VodOverviewPresenter implements VodContract.VodPresenter {

    @Inject
    AccessController accessController;
    @Inject
    ProductLoader productRepository;
    @Inject
    PossessionChecker purchaseManager;


    static boolean enabled = true;
    private static final int REQUEST_CODE = 101;
    final String tag = VodOverviewPresenter.class.getSimpleName();
    /**
     * Page size handed to the recommended grid in prepareRecommendedContent.
     */
    private final int pageSize = 30;
    FlexiPlayerPresenter flexiPlayerPresenter;
    MediaDef media;
    VodContract.VodView view;
    VodContract.FavoriteStore favoriteStore;
    String mediaId;
    String sourceName;
    boolean inWatchLater;
    RateLimiter debounceTimer = new RateLimiter(3000L);
    /**
     * Set once the reset-progress prompt is raised, so checkResetPosition raises it at most once
     * per setFullScreen call, which clears it again.
     */
    private boolean resetPositionAsked = false;
    boolean categoryObserved;
    boolean playerRestarted;
    /**
     * Set by the player's close listener and by handleError, and cleared by softRelease.
     * onBackPressed only returns to the previous material while it is true.
     */
    boolean playbackFinished = false;
    /**
     * Set by playNext so that the next showControls reloads the card, after which it is cleared.
     */
    boolean reloadOnResume;
    DownloaderPackage downloadPackage;
    Product productInfo;
    /**
     * Holds every Rx subscription made here. stop clears it and onDestroy disposes it.
     */
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private UIObjectFilter gridListener;
    /**
     * Both listeners are created with this presenter and handed to each new player in
     * createPlayer.
     */
    private FlexiPlayerPresenter.ReadyListener stateListener = new VodResumeCallback(this);
    private GenericPlayer.ErrorListener errorListener = new PlayerErrorListener(this);
    /**
     * Pending-refresh flag set by refreshIfResumed and consumed by refreshIfNeeded, which may run
     * later from showControls.
     */
    private boolean refreshNeeded;
    private boolean restricted;
    private MediaGrid recommendedGrid;
    private FmcExternalListener fmcListener;
    /**
     * Previous media ids. playMedia pushes one and onBackPressed pops one. onDestroy sets this to
     * null, so later uses need a null check.
     */
    private Stack<String> materialHistory;
    /**
     * Selection sources saved by pushSelectionSource, restored one by one on back navigation. It is
     * nulled in onDestroy.
     */
    private Stack<Integer> selectionSourceHistory;
    /**
     * When true, manualPlay throws the current player away and builds a new one before playing.
     * softRelease resets it.
     */
    boolean playerError;
    CPDownloadListener downloadListener = new VodDownloadListener(this);
    DownloadDialogPresenter playbackDialog;
    /**
     * Set when back navigation leaves the card. After that, setActivityMinimized no longer reaches
     * the player.
     */
    private boolean exitRequested;
    /**
     * Stored by setAutoplay and consumed once by showControls. True resumes the player, false
     * suspends it.
     */
    private boolean wasPaused;
    /**
     * When set, leaving the card with an empty history opens the offline list.
     */
    private boolean startFromDownloads;

    /**
     * Creates both history stacks, then asks the app's injection component to fill the
     * accessController, productRepository and purchaseManager fields before the view and media id
     * are stored.
     */
    public VodOverviewPresenter(VodContract.VodView view, String mediaId) {
        materialHistory = new Stack<>();
        selectionSourceHistory = new Stack<>();
        //Wstrzykiwanie zależności
        IplaProcess.getInstance().getDaggerComponent().inject(this);
        this.view = view;
        this.mediaId = mediaId;
        favoriteStore = new VodOverviewInteractor();
    }

    /**
     * Needs media to be set, because the product subtype comes from its media type. Each loaded
     * product is marked as having no access before setProductInfo gets it on the main thread.
     * Failures go to handleError.
     */
    private void loadProductInfo() {
        ProductExtra productExtra = new ProductExtra(mediaId, ProductSubtype.getFromString(media.getMediaType()), ProductType.MEDIA);
        disposables.add(productRepository.loadProduct(productExtra)
                .doOnNext((Product productInfo) -> productInfo.setHasAccess(false))
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(this::setProductInfo, this::handleError));
    }

    /**
     * The view must be a FragmentActivity. The dialog and its listener are made only on the first
     * call and reused afterwards.
     */
    private void startPlayback() {
        if (playbackDialog == null) {
            playbackDialog = new DownloadDialogPresenter((FragmentActivity) view);
            playbackDialog.setListener(new DownloadDialogListener(this));
        }
        PlaybackItem playbackItem = flexiPlayerPresenter.getPlaybackItem();
        // With no playback item there is nothing to hand over, so nothing happens.
        if (playbackItem != null) {
            view.showProgressWheel();
            // playerRestarted records whether the player was playing before the dialog paused it.
            if (flexiPlayerPresenter.isPlaying()) {
                playerRestarted = true;
                flexiPlayerPresenter.pausePlayer();
            } else {
                playerRestarted = false;
            }
            playbackDialog.setData(playbackItem, media);
        }
    }

    private boolean isPlayerReady() {
        return flexiPlayerPresenter.hasPlaybackItem();
    }

    /**
     * Shows the loading state and, while casting, the cast info. Any exception from the download
     * checks below is printed and not rethrown.
     */
    private void setupPlayerView() {
        view.setLoadingVisible(true);
        if (IplaCastManager.getInstance().isConnected()) {
            view.setCastInfo(CastMediaInfoFactory.toCastMediaInfo(media), false);
        }
        try {
            // Download status shows only when the media is ready, offline mode is off, the device
            // is connected and the card is not restricted.
            boolean visible = media.isReady() && !IplaProcess.getInstance().isOfflineModeEnabled() && ConnectionUtils.isConnected() && !restricted;
            view.setDownloadStatusVisible(visible);
            if (downloadPackage != null) {
                updateDownloadState(downloadPackage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a map from a localized label to values, adding only fields that are present and
     * non-empty. A single sound value is wrapped in a one-element list. For example, a media with
     * two directors and no other details yields one entry holding both names. Without a context or
     * media, nothing is done.
     */
    private void showMediaDetails() {
        final Context context = view.getContext();
        if (context != null && media != null) {
            Map<String, List<String>> metadata = new HashMap<>();
            if (media.sound != null) {
                metadata.put(context.getString(R.string.sound), Collections.singletonList(media.sound));
            }
            if (media.getDirectors() != null && !media.getDirectors().isEmpty()) {
                metadata.put(context.getString(R.string.direction), media.getDirectors());
            }
            if (media.getScreenwriters() != null && !media.getScreenwriters().isEmpty()) {
                metadata.put(context.getString(R.string.screenwriters), media.getScreenwriters());
            }
            if (media.getCast() != null && !media.getCast().isEmpty()) {
                metadata.put(context.getString(R.string.cast), media.getCast());
            }
            if (media.getCinematographers() != null && !media.getCinematographers().isEmpty()) {
                metadata.put(context.getString(R.string.cinematography), media.getCinematographers());
            }
            // The view is only called when at least one entry was found. Because the map is a
            // HashMap, entry order is not kept.
            if (!metadata.isEmpty()) {
                view.setMetadata(metadata);
            }
        }
    }

    /**
     * Runs after the product info arrives. It hides loading and download status, ends the playback
     * state, and fills the buy, button, price and availability texts from productInfo.
     */
    private void setupOverviewViews() {
        view.setLoadingVisible(false);
        view.setDownloadStatusVisible(false);
        view.onPlaybackEnded();
        view.setWatchLaterSelected(ProductTexts.canBuy(productInfo));
        view.setImageUrl(ProductTexts.getButtonText(productInfo));
        view.setPriceInfo(
                ProductPriceText.getPriceDescription(this.productInfo),
                ProductTexts.getAvailabilityText(this.productInfo, view.getContext())
        );

    }

    /**
     * Builds the related-content grid for mediaId without loading it. bindMediaInfo starts the
     * load later. gridListener must already exist, which setFullScreen ensures by calling
     * createGridListener first.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private void prepareRecommendedContent() {
        Log.d(tag, "prepareRecommendedContent");
        // No grid is made when mediaId is null, offline mode is on, or the device is disconnected
        // and the media is downloaded. In those cases the container is hidden and recommendedGrid
        // keeps whatever it held.
        if (this.mediaId == null || IplaProcess.getInstance().isOfflineModeEnabled() || (!ConnectionUtils.isConnected() && IplaProcess.getInstance().getDownloadManager().isDownloaded(this.mediaId))) {
            if (view != null) {
                view.hideRecommendedContainer();
            }
            Log.d(tag, "prepareRecommendedContent - mediaId null or offline - return");
            return;
        }

        recommendedGrid = new MediaGrid(view.getContext(),
                new RelatedForVodContentLoader(this.mediaId),
                MediaContentConfigurationFactory.createMixedGrid(-1, -1, null),
                null,
                null);

        recommendedGrid.setUiController(gridListener);
        recommendedGrid.initializeLayout(view.getRecommendedContainer(),
                MediaGridLayouts.getDefaultSpanCount(), LinearLayoutManager.VERTICAL);
        // Nested scrolling is turned off so the list moves with its scrolling parent instead of
        // scrolling by itself.
        recommendedGrid.getRecyclerView().setNestedScrollingEnabled(false);

        recommendedGrid.setPageSize(pageSize);
        recommendedGrid.setContentListener(new RecommendationsListener(this));

    }

    /**
     * sprawdza, czy nie trzeba odświeżyć
     */
    private void refreshIfNeeded() {
        if (refreshNeeded) {
            Log.d(tag, "refresh needed");
            // The flag is cleared before reloading, so a refresh requested during the reload is
            // kept for the next check.
            refreshNeeded = false;
            reloadContent();
        }
    }

    private void createGridListener() {
        this.gridListener = new MediaClickListener(this);
    }

    /**
     * jeśli activity jest widoczny, odświeża go, w przeciwnym przypadku flaguje refreshNeeded
     */
    private void refreshIfResumed() {
        // The flag is set even when the view is gone or not resumed, so a later showControls runs
        // the refresh. The view must be a FragmentActivity to read its lifecycle.
        refreshNeeded = true;

        if (view == null) {
            return;
        }

        boolean resumed = ((FragmentActivity) view).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;

        if (resumed) {
            refreshIfNeeded();
        }
    }

    /**
     * Fills the card from media. Every step runs inside one try, so an exception stops the
     * remaining steps and is only printed. It also creates fmcListener, which createPlayer passes
     * to the player, and starts loading the recommended grid if one was prepared.
     */
    final void bindMediaInfo() {
        try {
            String category = media.getDisplayedCategory() != null ? media.getDisplayedCategory().toString() : null;
            int SPAN_COUNT = 2;
            // The image is screen width by a 16:9 height using integer division. For a width of
            // 1080, that is 1080 / 16 = 67, and 67 * 9 = 603.
            String imageUrl = media.getScaledImageUrl(Screen.getScreenWidth(), Screen.getScreenWidth() / 16 * 9, false, true);
            view.showMessageDialog(media.getTitle(),
                    category,
                    imageUrl,
                    media.getAgeRestriction(),
                    media.hasSubtitles());
            view.setDescriptionText(media.getDescription());

            //dopracować - wg wymiarów z layoutu
            view.setAddedToFavorites(inWatchLater);
            String posterUrl = null;
            if (media.getPosters() != null) {
                // The poster is half the screen wide at a 9:16 ratio. For a width of 1080, that is
                // 540 wide, and 540 / 9 * 16 = 960 high.
                posterUrl = media.getPosters().getUrl(Screen.getScreenWidth() / SPAN_COUNT, (Screen.getScreenWidth() / SPAN_COUNT) / 9 * 16, false);
            }
            view.setPosterUrl(posterUrl);
            view.setTrailerVisible(media.hasTrailers());

            // Premium media, offline mode, or a disconnected device with the media downloaded
            // hides the category options. Otherwise the progress bar shows, and info visibility
            // follows categoryObserved.
            if (media.isPremium() || IplaProcess.getInstance().isOfflineModeEnabled() || (!ConnectionUtils.isConnected() && IplaProcess.getInstance().getDownloadManager().isDownloaded(mediaId))) {
                view.hideCategoryOptions();
            } else {
                view.showProgressBar();
                view.setInfoVisible(categoryObserved);
            }

            view.showToast(media.getLicenseLocation(), media.getEndLicenseDate());

            view.setCategories(media.getPlatforms());

            view.setDownloadStatusVisible(false);

            fmcListener = createFmcListener();

            showMediaDetails();

            if (recommendedGrid != null) {
                recommendedGrid.load();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets per-media state but keeps the view, favoriteStore, history stacks and the listener
     * object. The listener is only unregistered from the download manager. onDestroy is the full
     * teardown.
     */
    final void softRelease() {
        Log.d(tag, "softRelease");
        try {
            playbackFinished = false;
            if (flexiPlayerPresenter != null) {
                flexiPlayerPresenter.releasePlayer();
            }
            if (view != null) {
                view.resetView();
            }
            flexiPlayerPresenter = null;
            gridListener = null;
            if (recommendedGrid != null) {
                recommendedGrid.reset();
                recommendedGrid = null;
            }
            media = null;
            fmcListener = null;
            if (downloadListener != null) {
                IplaProcess.getInstance().getDownloadManager().removeListener(downloadListener);
            }
            playbackDialog = null;

            playerError = false;
            // The Handler binds to the calling thread's looper. On a thread without one,
            // constructing it throws, and the catch below absorbs that.
            new Handler().postDelayed(new ReadyFlagSetter(this), 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs flexiPlayerPresenter. Playable when autoplay is on, or when the media is downloaded
     * and the device is disconnected or offline mode is on. Otherwise, if a 3G prompt is due, the
     * 3G autoplay dialog is shown.
     */
    final boolean checkPlayable() {
        if (flexiPlayerPresenter.shouldAutoPlay() || ((!ConnectionUtils.isConnected() || IplaProcess.getInstance().isOfflineModeEnabled()) && IplaProcess.getInstance().getDownloadManager().isDownloaded(mediaId))) {
            return true;
        } else {
            if (Cellular3gChecker.shouldPromptFor3g()) {
                view.show3gAutoplayDialog();
            }
            return false;
        }
    }

    /**
     * Sprawdza, czy powinno się pytać użytkownika o zresetowanie postępu.
     *
     * @return true, jeśli nie trzeba pytać, false wpp.
     */
    final boolean checkResetPosition() {
        // jeżeli pytanie o reset postępu
        if (!resetPositionAsked) {
            // When a prompt is due, the error view is hidden and false tells the caller to wait
            // instead of playing.
            if (WatchedContentUtils.shouldAskForResetPosition(mediaId, 1)) {
                view.hideError();
                resetPositionAsked = true;
                return false;
            }
        }
        return true;
    }

    private FmcExternalListener createFmcListener() {
        return new FmcListener(this);
    }

    @Override
    public String getMediaId() {
        return mediaId;
    }

    @Override
    public void onDestroy() {
        Log.d(tag, "onDestroy");
        // stop() only clears, so a subscription that MediaLoadTask adds later (its own thread)
        // would still deliver; once disposed, the composite disposes anything added after.
        disposables.dispose();
        EventBus.getDefault().unregister(this);
        if (flexiPlayerPresenter != null) {
            flexiPlayerPresenter.releasePlayer();
        }
        // From here on view, favoriteStore and both stacks are null. Callers that skip the null check
        // must not run after this.
        view = null;
        gridListener = null;
        if (recommendedGrid != null) {
            recommendedGrid.reset();
            recommendedGrid = null;
        }
        favoriteStore = null;
        media = null;
        materialHistory = null;
        selectionSourceHistory = null;
        fmcListener = null;
        if (downloadListener != null) {
            IplaProcess.getInstance().getDownloadManager().removeListener(downloadListener);
            downloadListener = null;
        }
        playbackDialog = null;
    }

    /**
     * Arrives on the cast bus joined in showControls. The local player is paused and
     * MediaParamsUpdater runs on a new thread.
     */
    @Subscribe
    public void onEvent(SamsungCastConnectedEvent event) {
        if (flexiPlayerPresenter != null) {
            flexiPlayerPresenter.pausePlayer();
        }
        new Thread(new MediaParamsUpdater(this)).start();
    }

    /**
     * Leaves the cast bus and saves the watched position of the current media while the player
     * exists.
     */
    @Override
    public void pause() {
        SamsungCastEventBus.get().unregister(this);
        if (flexiPlayerPresenter != null) {
            flexiPlayerPresenter.pausePlayer();
            flexiPlayerPresenter.saveWatchedContent(media);
        }
    }

    @Override
    public void start() {
        // The check stops EventBus from rejecting a second registration when start runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void stop() {
        if (flexiPlayerPresenter != null) {
            // The continue-watching reminder is only shown when the app is in the background and a
            // player exists. The finish reminder always gets the current progress.
            if (!IplaProcess.isAppInForeground() && flexiPlayerPresenter.hasPlayer()) {
                IplaNotificationManager.showContinueVideoReminder(media);
            }
            int currentProgress = flexiPlayerPresenter.getProgress();
            Log.d(tag, "stop - currentProgress = " + currentProgress);
            IplaNotificationManager.scheduleFinishVideoReminder(media, currentProgress);
        }
        disposables.clear();
    }

    /**
     * Reloads the same mediaId without autoplay after a softRelease. Any exception, such as a null
     * view after onDestroy, is only logged.
     */
    public void reloadContent() {
        Log.d(tag, "Reload vod overview content");
        try {
            softRelease();
            view.showDownloadButton();
            setFullScreen(false, false);
        } catch (Exception e) {
            Log.e(tag, "Reload content failed with exception: " + Log.getStackTraceString(e));
        }
    }

    @Override
    public void onMultiWindowModeChanged() {
        Log.d(tag, "onMultiWindowModeChanged");
        if (recommendedGrid != null) {
            recommendedGrid.onColumnCountChanged(MediaGridLayouts.getDefaultSpanCount(), false);
        }
    }

    /**
     * Asks the possession checker on an IO thread and handles the answer on the main thread. True
     * starts the download dialog flow, false shows the packet dialog, and errors are only logged.
     */
    @Override
    public void onGuiReady() {
        disposables.add(purchaseManager
                .hasPossession()
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(trialOrHasProduct -> {
                    if (trialOrHasProduct) {
                        startPlayback();
                    } else {
                        PacketNavigation.PacketDialogs.showExtraDialog((FragmentActivity) view);
                    }
                }, Logger::logError));
    }

    @Override
    public void toggleObserved() {
        new Thread(new ObservedStateChanger(this)).start();
    }

    @Override
    public void cancelDownload() {
        // Pause and delete are queued in that order on the download task manager and run in the
        // background. The toast needs the view context to be an Activity.
        IplaProcess.getInstance().getDownloadManager().getDownloadTasksManager().addTask(() -> IplaProcess.getInstance().getDownloadManager().pauseDownload(mediaId))
                .addTask(() -> IplaProcess.getInstance().getDownloadManager().deleteDownload(mediaId))
                .startInBackground();
        if (view != null) {
            Toaster.showShort(view.getContext().getString(R.string.downloading_action_cancel_success), (Activity) view.getContext());
            view.hideDownloadStatus();
        }
    }

    @Override
    public void resetPosition() {
        WatchedContentManager.getInstance().resetPosition(mediaId);
    }

    @Override
    public void playNext() {
        if (media != null) {
            flexiPlayerPresenter.saveWatchedContent(media);
            // reloadOnResume makes showControls reload this card when the user comes back from the
            // category screen opened next.
            reloadOnResume = true;

            MediaClickHandler.openCategoryContent((Activity) view.getContext(), sourceName, media.getKeyCategoryName(),
                    -1, "", true,
                    12);
            softRelease();
        }
    }

    @Override
    public void toggleWatchLater() {
        new Thread(new WatchLaterChanger(this)).start();
    }

    @Override
    public void seekBackward() {
        IplaProcess.getInstance().getDownloadManager().resumeDownload(mediaId);
    }

    @Override
    public void hideDownloadStatus() {
        if (view != null) {
            view.hideDownloadStatus();
        }
    }

    @Override
    public void togglePlayback() {
        IplaProcess.getInstance().getDownloadManager().resumeDownload(mediaId);
    }

    @Override
    public void playTrailer() {
        if (!ConnectionUtils.isConnected()) {
            view.setCategoryName(view.getActivityContext().getString(R.string.no_internet));
        } else {
            // Only the first trailer is used, so the list must be non-empty. The button is shown
            // only when hasTrailers is true.
            MediaDef.Trailer trailer = media.getTrailers().get(0);
            if (trailer != null) {
                PlayerActivity.start(view.getContext(), trailer.id, media.getMediaType());
            }
        }
    }

    @Override
    public void pauseDownload() {
        IplaProcess.getInstance().getDownloadManager().pauseDownload(mediaId);
    }

    @Override
    public void hideControls() {
        // Nothing happens until product info has loaded.
        if (productInfo != null)
            new PaymentNavigator().startAccessFlow(productInfo, (FragmentActivity) view.getContext(), 12);
    }

    /**
     * Runs a pending reload first and joins the cast bus once. It then either shows cast info or
     * finishes the cast view and resumes or suspends the local player. It rereads the watch-later
     * state from local storage and runs any pending refresh.
     */
    @Override
    public void showControls() {
        if (reloadOnResume) {
            if (view != null) {
                view.showDownloadButton();
                setFullScreen(false, false);
            }
            reloadOnResume = false;
        }
        IplaNotificationManager.hideContinueVideoReminder();
        if (!SamsungCastEventBus.get().isRegistered(this)) {
            SamsungCastEventBus.get().register(this);
        }
        if (IplaCastManager.getInstance().isConnected()) {
            view.setCastInfo(CastMediaInfoFactory.toCastMediaInfo(media), false);
        } else {
            view.finishView();
            if (flexiPlayerPresenter != null) {
                if (wasPaused) {
                    wasPaused = false;
                    flexiPlayerPresenter.resumePlayer();
                } else {
                    flexiPlayerPresenter.suspendPlayer();
                }
            }
        }
        inWatchLater = LocalMediaManager.containsTitle(mediaId, LocalMediaEntity.LOCAL_TYPE.TYPE_WATCHLATER);
        view.setAddedToFavorites(inWatchLater);
        refreshIfNeeded();
    }

    /**
     * Returns true only when the history is empty, meaning the card may close. Otherwise it
     * returns false, whether or not it navigated.
     */
    @SuppressWarnings({"ResultOfMethodCallIgnored"})
    @Override
    public boolean onBackPressed() {
        Log.d(tag, "backPressed");

        if (!materialHistory.empty()) {
            Log.d(tag, "backPressed - back to previous material");
            // Example: with history [A], current B and playback finished, the saved selection
            // source is restored, state is released, mediaId becomes A and A is loaded. If
            // playback has not finished, nothing changes.
            if (playbackFinished) {
                if (!selectionSourceHistory.empty()) {
                    ReportStaticData.getInstance().setSelectionSource(selectionSourceHistory.pop());
                }
                softRelease();

                if (view != null) {
                    view.showDownloadButton();
                    if (materialHistory != null) {
                        mediaId = materialHistory.pop();
                    }
                    setFullScreen(false, false);
                }
                return false;
            } else {
                return false;
            }
        } else {
            exitRequested = true;
            // A card opened from the downloads list goes back to the offline list.
            if (startFromDownloads) view.openOffline();
            return true;
        }
    }

    /**
     * Builds a fresh player presenter and wires the FMC, GUI, error, ready and close listeners.
     * The new player gets fmcListener only if bindMediaInfo has already created it. Exceptions are
     * printed and leave the field as far as it got.
     */
    final void createPlayer(boolean pendingResume, boolean infoMaterialFromFmc) {
        try {
            view.initPlayerFragment();
            flexiPlayerPresenter = new FlexiPlayerPresenter(view.getActivityContext(), new FmcSubtitlesOverlayFlexiConfig());
            flexiPlayerPresenter.setPendingResume(pendingResume);
            flexiPlayerPresenter.setInfoMaterialFromFmc(infoMaterialFromFmc);
            flexiPlayerPresenter.setFmcListener(fmcListener);

            flexiPlayerPresenter.setGuiCallback(view.getSettingsProvider());
            flexiPlayerPresenter.setErrorListener(errorListener);
            // The next-material definition is forwarded only when the current GUI is an
            // IplaFragmentGui. Otherwise it is dropped.
            flexiPlayerPresenter.setGuiDefListener(def -> {
                if (view.getSettingsProvider().getFlexiGui() instanceof IplaFragmentGui) {
                    ((IplaFragmentGui) view.getSettingsProvider().getFlexiGui()).setNextMaterial(def);
                }
            });
            flexiPlayerPresenter.setReadyListener(stateListener);
            // Marking playback finished on close is what lets onBackPressed return to the previous
            // material.
            flexiPlayerPresenter.setCloseListener(() -> playbackFinished = true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }

    @Override
    public void setStartFromDownloads(boolean startFromDownloads) {
        this.startFromDownloads = startFromDownloads;
    }

    @Override
    public void setActivityMinimized(boolean minimized) {
        if (flexiPlayerPresenter != null && !exitRequested) {
            flexiPlayerPresenter.setActivityMinimized(minimized);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SamsungCastErrorEvent event) {
        // The event is sticky, so it can arrive on registration even if posted earlier. Removing
        // it makes each error dialog show once.
        SamsungCastEventBus.get().removeStickyEvent(SamsungCastErrorEvent.class);
        if (view != null) {
            view.showCastErrorDialog(event.message);
        }
    }

    /**
     * The order matters. The grid listener must exist before prepareRecommendedContent builds the
     * grid, and the reset prompt is re-armed before MediaLoadTask starts on its own thread. The
     * view must be non-null.
     */
    @Override
    public void setFullScreen(boolean startPlayback, boolean forceRefresh) {
        view.setDownloadEnabled(true);
        createGridListener();
        prepareRecommendedContent();
        resetPositionAsked = false;
        new Thread(new MediaLoadTask(this, startPlayback, forceRefresh)).start();
    }

    /**
     * Shows the disconnected text, finishes the cast view and pauses any local player.
     */
    @Subscribe
    public void onEvent(SamsungCastDisconnectedEvent event) {
        if (view != null) {
            view.setCategoryName(IplaProcess.getInstance().getString(R.string.cast_disconnected_text));
            view.finishView();
        }
        if (flexiPlayerPresenter != null) {
            flexiPlayerPresenter.pausePlayer();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaFlags mediaFlags) {
        Log.d(tag, "on user changed event");
        // A refresh is only requested when the event is non-null and both flags are false.
        if (mediaFlags != null && !mediaFlags.first && !mediaFlags.second) {
            refreshIfResumed();
        }
    }

    /**
     * Delivered on the main thread by loadProductInfo's subscription.
     */
    private void setProductInfo(Product product) {
        this.productInfo = product;
        setupOverviewViews();
    }

    /**
     * The access result is delivered on the main thread to handleAccessResult, and failures go to
     * handleError.
     */
    void checkProductAccess(ProductParams params) {
        disposables.add(accessController.checkProductAccess(params)
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(this::handleAccessResult, this::handleError));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MarkerModel markerModel) {
        Log.d(tag, "on payments refresh event");
        refreshIfResumed();
    }

    @Override
    public void manualPlay() {
        // Runs on the main thread. After a player error, the player is released and rebuilt
        // before use.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (flexiPlayerPresenter == null) {
                Log.d(tag, "manualPlay failed - flexiPlayerPresenter is null");
                return;
            }
            if (playerError) {
                Log.d(tag, "manualPlay after player error");
                flexiPlayerPresenter.releasePlayer();
                flexiPlayerPresenter = null;
                createPlayer(false, false);
            }
            Log.d(tag, "manualPlay");
            boolean noResetPrompt = checkResetPosition();
            // Example: if progress needs a reset, checkResetPosition returns false, playback does
            // not start and the play icon shows. If there is also no playback item, play is still
            // requested below.
            if (noResetPrompt && isPlayerReady()) {
                flexiPlayerPresenter.startPlayback();
            }
            if (!noResetPrompt) {
                view.showPlayIcon();
            }
            if (!isPlayerReady()) {
                flexiPlayerPresenter.play(mediaId, 1);
            }
        });
    }

    /**
     * Needs flexiPlayerPresenter. With access, it plays and sets up the player view. Without
     * access, it loads product info, which also needs media. The media's restricted flag is set to
     * the opposite of access.
     */
    private void handleAccessResult(Result result) {
        boolean hasAccess = new ProductAccessMapper().hasAccess(result);
        if (hasAccess) {
            flexiPlayerPresenter.play(mediaId, 1);
            setupPlayerView();
        } else {
            loadProductInfo();
        }
        if (media != null) {
            media.setIsRestricted(!hasAccess);
        }
    }

    @Override
    public void setAutoplay(boolean autoplay) {
        // Stored in wasPaused, so the next showControls resumes the player when this was true.
        wasPaused = autoplay;
    }

    private void handleError(Throwable e) {
        Logger.logThrowable(e);
        view.showLoadError();

        // Marking playback finished lets back navigation leave a material that failed to load.
        playbackFinished = true;
    }

    @Override
    public void setActivityPaused(boolean paused) {
        if (flexiPlayerPresenter != null) {
            flexiPlayerPresenter.setActivityPaused(paused);
        }
    }


    @Override
    public void onOrientationChanged() {
        Log.d(tag, "onOrientationChanged");
        if (recommendedGrid != null) {
            recommendedGrid.onColumnCountChanged(MediaGridLayouts.getDefaultSpanCount(), false);
        }
    }

    @Override
    public void pushSelectionSource(int screenId) {
        // The current source is saved before being replaced, so onBackPressed can restore it.
        // After onDestroy, the new source is still set but not saved.
        if (selectionSourceHistory != null)
            selectionSourceHistory.push(ReportStaticData.getInstance().getSelectionSource());
        ReportStaticData.getInstance().setSelectionSource(screenId);
    }

    @Override
    public void playMedia(String mediaId, boolean autoplay, boolean hasOptions) {

        Log.d(tag, "startWithNewMaterial");
        // When disconnected and the new media is not downloaded, only a message is shown, and
        // mediaId and history stay as they were.
        if ((!ConnectionUtils.isConnected() && !IplaProcess.getInstance().getDownloadManager().isDownloaded(mediaId))) {
            // no internet connection
            view.setCategoryName(view.getActivityContext().getString(R.string.no_internet));
        } else {
            //refresh current media card view
            softRelease();
            if (materialHistory != null) {
                // The old id is pushed before mediaId changes. hasOptions is passed to
                // setFullScreen as forceRefresh.
                this.materialHistory.push(this.mediaId);
            }
            this.mediaId = mediaId;
            if (view != null) {
                view.showDownloadButton();
                setFullScreen(autoplay, hasOptions);
            }
        }
    }

    void updateDownloadState(DownloaderPackage downloaderPackage) {
        if (downloaderPackage != null) {
            // Status 6 only shows the close control and returns, without registering the listener
            // or showing status.
            if (downloaderPackage.getStatus() == 6) {
                if (view != null) {
                    view.setCloseVisible(true);
                }
                return;
            }
            if (view != null) {
                view.setCloseVisible(false);
            }
            // Registers the download listener before showing the status. A null package does
            // nothing at all.
            IplaProcess.getInstance().getDownloadManager().setListener(downloadListener);
            boolean internationalLabel = IplaProcess.getInstance().getDownloadManager().isPackageOnSdCard(mediaId);
            if (view != null) {
                // The storage type is 1 for a package on the SD card and 0 otherwise.
                view.showDownloadStatus(downloaderPackage.getStatus(), downloaderPackage.getFullSize(), downloaderPackage.getSavedQuality(), internationalLabel ? 1 : 0, downloaderPackage.getProgress());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserMediaChangedEvent event) {
    }

}
