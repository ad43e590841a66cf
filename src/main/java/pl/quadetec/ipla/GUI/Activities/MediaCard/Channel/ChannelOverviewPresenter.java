/*
 * Drives the channel overview screen. It loads channel data on background threads, checks whether
 * the current channel may be watched, and then either starts playback or shows purchase details.
 * Switching channels (next, previous, by code or by list position) follows the same steps each
 * time: release the player, replace channelId, recreate the view's player fragment, call init
 * again and send a navigation event. Access checks go through AccessController and product loads
 * through ProductLoader; both run via Rx on io threads, deliver to the main thread, and keep their
 * subscriptions in one CompositeDisposable. EventBus registration starts in start and ends in
 * onDestroy. MediaFlags and MarkerModel events mark a reload, which runs at once if the activity
 * is resumed and otherwise on the next resume.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import android.annotation.SuppressLint;
import android.arch.lifecycle.Lifecycle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import app.core.rx.SchedulerUtils;
import app.data.model.Product;
import app.product.mapper.ProductAccessMapper;
import app.domain.product.ProductLoader;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.flexigui.utils.Screen;
import pl.prinodex.flexiplayercore.player.GenericPlayer;
import pl.prinodex.iplacast.SamsungCast.SamsungCastEventBus;
import pl.quadetec.ipla.Common.Cellular3gChecker;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Flexi.SubtitlesOverlayFlexiConfig;
import pl.quadetec.ipla.GUI.models.MarkerModel;
import pl.quadetec.ipla.GUI.models.MediaFlags;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Notifications.IplaNotificationManager;
import pl.quadetec.ipla.Utils.payment.PaymentNavigator;
import pl.quadetec.ipla.Utils.payment.ProductPriceText;
import pl.quadetec.ipla.Utils.payment.ProductTexts;
import pl.quadetec.ipla.ipla5.data.api.drm.AccessController;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductParams;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductType;
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result;
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra;

@SuppressLint("LongLogTag")
public class ChannelOverviewPresenter implements ChannelContract.ChannelPresenter {
    private static final String TAG = "ChannelOverviewPresenter";
    /**
     * Holds the access and product subscriptions. releasePlayer and stop clear it, which disposes
     * any result still in flight.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    MediaDef mediaDef;
    FlexiPlayerPresenter player;
    /**
     * Created once per presenter and attached to every player built by setupPlayer, as is
     * errorListener below.
     */
    private FlexiPlayerPresenter.ReadyListener playerListener = new PlayerStateCallback(this);
    private GenericPlayer.ErrorListener errorListener = new PlayerErrorListener(this);
    /**
     * Id of the channel being shown. Every switch method replaces it before calling init, and
     * handleAccessResult plays it.
     */
    String channelId;
    ChannelContract.ChannelView view;
    ChannelContract.ChannelDataSource dataSource;
    boolean isPending;
    /**
     * Index the program list should scroll to after a page load; -1 means none. getCurrentIndex
     * returns it and resets it, so it is used only once.
     */
    private int pendingIndex = -1;
    /**
     * Set by refreshIfResumed. reloadIfNeeded clears it before reloading, so each request causes
     * one reload.
     */
    private boolean refreshNeeded;
    /**
     * Set by lockPlayback and reset nowhere here. While set, setActivityMinimized no longer
     * reaches the player.
     */
    private boolean playbackLocked;
    /**
     * Product last loaded by loadProduct. openPaymentFlow does nothing until this is set.
     */
    private Product channel;
    @Inject
    ProductLoader mediaRepository;
    @Inject
    AccessController accessController;

    /**
     * Dagger fills mediaRepository and accessController during construction, before any load can
     * start. Each presenter gets its own ChannelProgramsProvider as data source.
     */
    ChannelOverviewPresenter(String channelId, ChannelContract.ChannelView view) {
        IplaProcess.getInstance().getDaggerComponent().inject(this);
        this.channelId = channelId;
        this.view = view;
        dataSource = new ChannelProgramsProvider();
    }

    /**
     * Builds a ProductExtra from channelId and mediaDef's media type, so mediaDef must be set.
     * Each loaded product gets its access flag set to false before onChannelLoaded shows purchase
     * details. Errors go to handleError.
     */
    private void loadProduct() {
        ProductExtra extra = new ProductExtra(channelId, ProductSubtype.getFromString(mediaDef.getMediaType()), ProductType.MEDIA);
        disposables.add(mediaRepository.loadProduct(extra)
                .doOnNext((product) -> product.setHasAccess(false))
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(this::onChannelLoaded, this::handleError));
    }

    /**
     * Tells the view its data is ready, then builds a new FlexiPlayerPresenter and attaches the
     * shared error listener, the view's GUI callback and the ready listener.
     */
    final void setupPlayer() {
        view.onDataReady();
        player = new FlexiPlayerPresenter(view.getAppContext(), new SubtitlesOverlayFlexiConfig());
        player.setErrorListener(errorListener);
        player.setGuiCallback(view.getPlayerState());
        player.setReadyListener(playerListener);
    }

    /**
     * player is read without a null check, so setupPlayer must have run first.
     */
    final boolean isPlayerReady() {
        return player.hasPlaybackItem();
    }

    /**
     * Shows the locked state: marks the view not accessible, leaves fullscreen, and fills the buy
     * button, price and availability texts from channel. setLoading receives whether the product
     * can be bought.
     */
    private void showChannelDetails() {
        view.setAccessible(false);
        view.exitFullscreen();
        view.setLoading(ProductTexts.canBuy(channel));
        view.showBuyButtonText(ProductTexts.getButtonText(channel));
        view.setSubtitle(ProductPriceText.getPriceDescription(channel), ProductTexts.getAvailabilityText(channel, view.getContext()));
    }

    private void reloadIfNeeded() {
        if (refreshNeeded) {
            Log.d(TAG, "refresh needed");
            refreshNeeded = false;
            reloadContent();
        }
    }

    final void showMediaDetails() {
        // The height is width / 16 * 9 in integer math, with the division first. For a width of
        // 1080 that gives 67 * 9 = 603, not 607.
        String imageUrl = mediaDef.getScaledImageUrl(Screen.getScreenWidth(), Screen.getScreenWidth() / 16 * 9, false, true);
        view.showChannelInfo(mediaDef.getTitle(), imageUrl, mediaDef.getPlatforms(), channelId);
    }

    /**
     * The refresh flag is always set first. The reload runs now only when the view, cast to
     * FragmentActivity, is RESUMED. Otherwise resume runs it later through reloadIfNeeded.
     */
    private void refreshIfResumed() {
        refreshNeeded = true;
        if (view == null) {
            return;
        }
        boolean resumed = ((FragmentActivity) view).getLifecycle().getCurrentState() == Lifecycle.State.RESUMED;
        if (resumed) {
            reloadIfNeeded();
        }
    }

    /**
     * Tears down playback before a channel switch: releases the player, hides the error layout,
     * cancels pending Rx work, and drops player and mediaDef. Unlike onDestroy, it keeps view,
     * dataSource and the EventBus registration.
     */
    final void releasePlayer() {
        if (player != null) {
            player.releasePlayer();
        }
        if (view != null) {
            view.hideErrorLayout();
        }
        // Clearing here keeps an access or product result for the old channel from reaching the
        // view after channelId changes.
        disposables.clear();
        player = null;
        mediaDef = null;
    }

    @Override
    public void init() {
        view.setLoadingVisible(true);
        new Thread(new ChannelLoadTask(this)).start();
    }

    @Override
    public void onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        if (player != null) {
            player.releasePlayer();
        }
        player = null;
        view = null;
        dataSource = null;
        mediaDef = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaFlags event) {
        Log.d(TAG, "on user changed event");
        if (event != null && !(event.first || event.second)) {
            refreshIfResumed();
        }
    }

    @Override
    public void pause() {
        SamsungCastEventBus.get().unregister(this);
        if (player != null) {
            player.pausePlayer();
        }
    }

    @Override
    public void start() {
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            if (!IplaProcess.isAppInForeground() && player.hasPlayer()) {
                IplaNotificationManager.showContinueVideoReminder(mediaDef);
            }
            int currentProgress = player.getProgress();
            Log.d(TAG, "stop - currentProgress = " + currentProgress);
            IplaNotificationManager.scheduleFinishVideoReminder(mediaDef, currentProgress);
        }
        disposables.clear();
    }

    /**
     * Returns true when the player allows autoplay. Otherwise it returns false, showing the 3g
     * autoplay dialog only when Cellular3gChecker asks for the prompt. Confirming that dialog
     * saves the preference and calls reloadData.
     */
    final boolean canPlay() {
        boolean autoPlay = player.shouldAutoPlay();
        if (autoPlay) {
            return true;
        }
        boolean should3gPrompt = Cellular3gChecker.shouldPromptFor3g();
        if (should3gPrompt) {
            view.show3gAutoplayDialog();
        }
        return false;
    }

    @Override
    public void setProgressPosition(int position) {
        releasePlayer();
        if (dataSource != null) {
            channelId = dataSource.getDayLabel(position);
        }
        if (view != null) {
            view.recreatePlayerFragment();
            view.showContent();
            init();
            AppEvents appEvents = AppEvents.getInstance();
            appEvents.sendEvent(AppEventFactory.navigationEvent(21, 21, null, null, 0, channelId));
        }
    }

    @Override
    public void openPaymentFlow() {
        if (channel != null) {
            new PaymentNavigator().startAccessFlow(channel, (FragmentActivity) view.getContext(), 21);
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            player.suspendPlayer();
        }
        reloadIfNeeded();
    }

    @Override
    public boolean lockPlayback() {
        playbackLocked = true;
        return true;
    }

    @Override
    public int getCurrentIndex() {
        int index = pendingIndex;
        pendingIndex = -1;
        return index;
    }

    @Override
    public void showNextChannel() {
        String nextChannelId = dataSource != null ? dataSource.getNextChannelId(channelId) : null;
        if (nextChannelId != null) {
            releasePlayer();
            channelId = nextChannelId;
            if (view != null) {
                view.setNextVisible(false);
                view.setPrevVisible(false);
                view.recreatePlayerFragment();
                view.showContent();
                init();
                AppEvents appEvents = AppEvents.getInstance();
                appEvents.sendEvent(AppEventFactory.navigationEvent(21, 21, null, null, 0, channelId));
            }
        }
    }

    @Override
    public void loadMoreChannels() {
        // The footer is shown only while the channel list is not fully loaded, and only then does
        // a background load of the next page start.
        if (dataSource == null) {
            return;
        }
        boolean fullyLoaded = dataSource.isFullyLoaded();
        if (view != null) {
            view.setChannelListFooterVisible(!fullyLoaded);
        }
        if (fullyLoaded) {
            return;
        }
        new Thread(new TitleUpdateTask(this)).start();
    }

    @Override
    public void showPreviousChannel() {
        String previousChannelId = dataSource != null ? dataSource.getPreviousChannelId(channelId) : null;
        if (previousChannelId != null) {
            releasePlayer();
            channelId = previousChannelId;
            if (view != null) {
                view.setNextVisible(false);
                view.setPrevVisible(false);
                view.recreatePlayerFragment();
                view.showContent();
                init();
                AppEvents appEvents = AppEvents.getInstance();
                appEvents.sendEvent(AppEventFactory.navigationEvent(21, 21, null, null, 0, channelId));
            }
        }
    }

    /**
     * Rebuilds the player fragment and runs init again for the current channelId. Exceptions are
     * logged rather than passed on to the caller.
     */
    public void reloadContent() {
        Log.d(TAG, "Reload vod overview content");
        try {
            if (view != null) {
                view.recreatePlayerFragment();
                view.showContent();
                init();
            }
        } catch (Exception e) {
            Log.e(TAG, "Reload content failed with exception: " + Log.getStackTraceString(e));
        }
    }

    /**
     * Runs ChannelSwitchTask with the page offset on a new thread.
     */
    private void loadPageInBackground(int pageOffset) {
        new Thread(new ChannelSwitchTask(this, pageOffset)).start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MarkerModel event) {
        Log.d(TAG, "on payments refresh event");
        refreshIfResumed();
    }

    /**
     * Checks params with AccessController off the main thread. The result goes to
     * handleAccessResult and errors go to handleError. releasePlayer or stop cancels the
     * subscription.
     */
    final void verifyAccess(ProductParams params) {
        disposables.add(accessController.checkProductAccess(params)
                .compose(SchedulerUtils.ioToMainTransformer())
                .subscribe(this::handleAccessResult, this::handleError));
    }

    @Override
    public void openChannel(String channelCode) {
        releasePlayer();
        channelId = channelCode;
        if (view != null) {
            view.recreatePlayerFragment();
            view.showContent();
            init();
            AppEvents appEvents = AppEvents.getInstance();
            appEvents.sendEvent(AppEventFactory.navigationEvent(21, 21, null, null, 0, channelId));
        }
    }

    /**
     * Stores the product for openPaymentFlow before the view is filled from it.
     */
    private void onChannelLoaded(Product channel) {
        this.channel = channel;
        showChannelDetails();
    }

    @Override
    public void reloadData() {
        new Thread(new ManualPlayTask(this)).start();
    }

    @Override
    public void setActivityMinimized(boolean minimized) {
        if (player != null && !playbackLocked) {
            player.setActivityMinimized(minimized);
        }
    }

    /**
     * With access, it plays channelId from position 0 and unlocks the view; this needs player to
     * be set. Without access, it loads the product for purchase details and shows each arrow only
     * when a neighbour id exists. If mediaDef is set, it records whether access was denied.
     */
    private void handleAccessResult(Result result) {
        boolean hasAccess = new ProductAccessMapper().hasAccess(result);
        if (hasAccess) {
            player.play(channelId, 0);
            view.setAccessible(true);
        } else {
            loadProduct();
            view.setPrevVisible(dataSource.getPreviousChannelId(channelId) != null);
            view.setNextVisible(dataSource.getNextChannelId(channelId) != null);
        }
        if (mediaDef != null) {
            mediaDef.setIsRestricted(!hasAccess);
        }
    }

    /**
     * Logs through Timber, shows the load error and restores the arrows from the neighbour ids, as
     * a denied access does. It expects view and dataSource to be set.
     */
    private void handleError(Throwable e) {
        timber.log.Timber.e(e);
        view.showLoadError();
        view.setPrevVisible(dataSource.getPreviousChannelId(channelId) != null);
        view.setNextVisible(dataSource.getNextChannelId(channelId) != null);
    }

    /**
     * With updateData, the data source is refreshed before reading. An empty map shows the empty
     * state instead of media. Any failure is logged.
     */
    final void showPrograms(boolean updateData, int startOffset) {
        // Catching Throwable here also covers failures from a dataSource or view that is null.
        try {
            if (updateData) {
                dataSource.refresh();
            }
            final HashMap<String, List<ChannelItem>> programsMap = dataSource.getProgramsByDay(startOffset);
            final List<String> programNames = dataSource.getDayLabels();
            final List<String> genres = dataSource.getCategories();
            if (programsMap.size() == 0) {
                view.showEmptyState();
                return;
            }

            view.showMedia(mediaDef, programNames, genres, programsMap);
        } catch (Throwable e) {
            // failures while showing the programs are logged
            Log.e(TAG, "Showing programs failed: " + Log.getStackTraceString(e));
        }
    }

    @Override
    public void setActivityPaused(boolean paused) {
        if (player != null) {
            player.setActivityPaused(paused);
        }
    }

    @Override
    public void loadChannels() {
        loadPageInBackground(1);
    }

    @Override
    public void selectProgram(int position) {
        if (position > dataSource.getDayLabels().size() - 1) {
            pendingIndex = position;
            loadPageInBackground(position - (dataSource.getDayLabels().size() - 1));
        } else {
            view.scrollToChannel(position);
        }
    }
}
