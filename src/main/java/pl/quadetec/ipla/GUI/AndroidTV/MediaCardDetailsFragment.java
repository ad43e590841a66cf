/*
 * Shows a TV details screen for one media item, picked by an id and provider id (cpid) from the
 * hosting activity's intent, and can jump straight into playback. init stores the ids and builds
 * the presenters. loadMedia fetches the media definition on a worker thread. checkAccess asks the
 * access controller, and onAccessChecked passes the result to loadProduct. onProductLoaded starts
 * loadPlaybackData, which ends in showMediaCard, where the rows are built on the UI thread or the
 * player starts when autoPlay is set. Fields such as media, product, autoPlay and actionsAdapter
 * are written from worker threads and callbacks and read on the main thread. Rx work lives in one
 * CompositeDisposable cleared in onStop, EventBus registration spans onStart to onDestroy, and the
 * refresh Handler runs between start and stop.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v17.leanback.app.BackgroundManager;
import android.support.v17.leanback.app.DetailsFragment;
import android.support.v17.leanback.widget.Action;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ClassPresenterSelector;
import android.support.v17.leanback.widget.DetailsOverviewRow;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.SparseArrayObjectAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import app.data.model.Product;
import app.product.mapper.ProductAccessMapper;
import app.domain.product.ProductLoader;
import app.core.rx.SchedulerUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.android.AndroidInjection;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;
import pl.prinodex.flexidataadapter.media.PlaybackItem;
import pl.prinodex.flexidataadapter.media.WatchedContentData;
import pl.prinodex.flexistats.ReportStaticData;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Common.MediaCache;
import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;
import pl.quadetec.ipla.GUI.Activities.Tv.TvPlayerActivity;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardClickHelper;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardItem;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.ArtworkUtils;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.ChannelDetailPresenter;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.LoadingWheelFragment;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.Refreshable;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;
import pl.quadetec.ipla.GUI.Common.DialogButton;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelListManager;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.events.MediaCardRefreshEvent;
import pl.quadetec.ipla.GUI.events.MediaCardReloadEvent;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaEntity;
import pl.quadetec.ipla.General.Managers.LocalMediaManager.LocalMediaManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.MEDIA_TYPE;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.WatchedContent.WatchedContentUtils;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.DateUtils;
import pl.quadetec.ipla.Utils.FavoritesManager;
import pl.quadetec.ipla.Utils.payment.ProductTexts;
import pl.quadetec.ipla.Utils.payment.TvPaymentNavigator;
import pl.quadetec.ipla.ipla5.data.api.drm.AccessController;
import pl.quadetec.ipla.ipla5.data.api.navigation.product.model.request.ProductParams;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductSubtype;
import pl.quadetec.ipla.ipla5.data.api.shared.enums.ProductType;
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result;
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra;

/**
 * Refreshable is met by start and stop: onResume calls start and onStop calls stop, so the refresh
 * task runs only between those two callbacks.
 */
public class MediaCardDetailsFragment extends DetailsFragment implements Refreshable {

    private static final String TAG = "MediaCardDetails";
    /**
     * Action ids, returned by Action.getId and matched in updateObserveAction and
     * updateActionLabel; they are not the slot keys that setupActions uses to order the buttons.
     */
    private static final int ACTION_WATCH = 1;
    private static final int ACTION_TRAILER = 2;
    private static final int ACTION_BUY = 3;
    private static final int ACTION_PROGRAM_TV = 4;
    private static final int ACTION_START_TRANSMISSION = 5;
    private static final int ACTION_SHOW_TV_SERIES = 6;
    private static final int ACTION_OBSERVE = 7;
    private static final int ACTION_WATCH_LATER = 8;
    private static final int ACTION_OTHER = 20;
    /**
     * The request code compared in onActivityResult; startPlayer and playMedia pass 0 as the last
     * argument to TvPlayerActivity.start.
     */
    public static final int REQUEST_CODE_PLAYER = 0;
    /**
     * 15 × 60 × 1000 = 900,000 ms, fifteen minutes.
     */
    private static final int REFRESH_INTERVAL_MS = 15 * 60 * 1000;

    MediaRowPresenter detailsPresenter;
    private Product product;
    @Inject
    ProductLoader productLoader;
    @Inject
    AccessController accessController;
    private ChannelDetailPresenter descriptionPresenter;
    ArrayObjectAdapter rowsAdapter;
    SparseArrayObjectAdapter actionsAdapter;
    /**
     * Time of the last trailer click, read and reset by playTrailer to drop rapid repeats.
     */
    private long lastTrailerClickTime;
    WatchedContentData watchedContentData;
    Handler refreshHandler;
    /**
     * Set only by init, and only when the id is non-empty and the cpid is not -1, so both keep
     * their previous values after a rejected init.
     */
    String mediaId;
    private int mediaCpid;
    MediaDef media;
    BackgroundManager backgroundManager;
    Drawable defaultBackground;
    private String backgroundUrl;
    private DisplayMetrics metrics;
    /**
     * One instance is reused for the whole fragment; showLoading and hideLoading check isAdded so
     * it is never added twice or removed when absent.
     */
    private LoadingWheelFragment loadingFragment = new LoadingWheelFragment();
    /**
     * Set from the intent in init and forced on by onAccessChecked for channels with access;
     * showMediaCard reads it once and resets it to false.
     */
    boolean autoPlay = false;
    boolean finishOnReturn = false;
    /**
     * True from onCreate until the first onPause, so the first onResume neither finishes the
     * activity nor refreshes the details image.
     */
    boolean justCreated = false;
    private boolean pendingResumeAction = false;
    /**
     * -1 means not set, and onResume pushes them only when they differ from -1; init reads them
     * with Bundle.getInt, which yields 0 when the key is missing.
     */
    private int selectionSource = -1;
    private int algoId = -1;
    /**
     * Holds the access and product subscriptions; cleared in onStop.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Passes false, so play neither registers a launcher activity nor treats the start as
     * automatic.
     */
    final void onPlayClicked() {
        play(false);
    }

    /**
     * showLoading runs on the caller's thread before the worker starts. The fetched value is
     * copied to a local before the null check, so a concurrent write to media cannot slip past it.
     * A missing media goes to onMediaNotFound; otherwise the access check starts, and the chain
     * continues from there.
     */
    final void loadMedia() {
        showLoading();
        new Thread(() -> {
            media = MediaCache.getInstance().fetchMedia(mediaId, mediaCpid);
            MediaDef loadedMedia = media;
            if (loadedMedia == null) {
                onMediaNotFound(mediaId, mediaCpid);
                return;
            }
            checkAccess(new ProductParams(mediaId, loadedMedia.getMediaType(), ProductType.MEDIA));
        }).start();
    }

    /**
     * Leaves watchedContentData unchanged when media is null or no pre-play item comes back, and
     * calls showMediaCard in every case, so the card appears even without playback data.
     */
    private void loadPlaybackData() {
        new Thread(() -> {
            if (media != null) {
                PlaybackItem item = GetMediaServicesRPC.getInstance().getPrePlayData(media.getMediaId(),
                        media.getMediaCpid());
                if (item != null) {
                    watchedContentData = item.watchedContentData;
                }
            }
            showMediaCard();
        }).start();
    }

    // Source type reported to the payment screen, based on the media provider id
    private int getPaymentSourceType() {
        int cpid = this.mediaCpid;
        int type;
        if (cpid != 0) {
            // Read the ternary from the innermost test outward: not 1, not 5, and not 7 gives -1;
            // 7 gives 10; 5 gives 41; 1 gives 12.
            type = cpid != 1 ? cpid != 5 ? cpid != 7 ? -1 : 10 : 41 : 12;
        } else {
            MediaDef currentMedia = media;
            if (currentMedia != null) {
                MediaDef.Product mediaProduct = currentMedia.product;
                if (mediaProduct != null) {
                    String productType = mediaProduct.type;
                    if (productType != null && productType.equalsIgnoreCase("live")) {
                        return 31;
                    }
                }
            }
            type = 21;
        }
        return type;
    }

    /**
     * A missing intent or extras throws inside the try and is only logged, leaving the fragment as
     * it was; init also ignores a null or empty id.
     */
    private void initFromIntent() {
        try {
            init(getActivity().getIntent().getExtras().getString("keyMediaId"),
                    getActivity().getIntent().getExtras().getInt("keyMediaCpId"));
        } catch (Exception e) {
            AppUtils.logException("Unable to init MediaCardDetailsFragment", e);
        }
    }

    /**
     * Posts to the main looper, so it can be called from any thread.
     */
    final void postUiRefresh() {
        new Handler(Looper.getMainLooper()).post(new TrailerErrorRunnable(this));
    }

    /**
     * Needs media to be loaded; it reads the ids from media, not from the mediaId and mediaCpid
     * fields.
     */
    final void startPlayer() {
        TvPlayerActivity.start(media.getMediaId(), media.getMediaCpid(), getActivity(), 0);
    }

    /**
     * Runs on every init, including reloads from events, so attach is skipped when the manager is
     * already attached to the window. Any failure is printed, and the fields keep their earlier
     * values.
     */
    private void prepareBackground() {
        try {
            backgroundManager = BackgroundManager.getInstance(getActivity());
            DebugLog.debug(TAG, "backgroundManager is attached: " + backgroundManager.isAttached());
            if (!backgroundManager.isAttached()) {
                backgroundManager.attach(getActivity().getWindow());
            }
            defaultBackground = getResources().getDrawable(R.drawable.default_background);
            metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns quietly if media is missing or the activity is gone, finishing, or not hosting this
     * fragment. The background URL is computed on a new thread, and the UI work is posted back
     * with runOnUiThread.
     */
    private void showMediaCard() {
        if (media != null && getActivity() != null && !getActivity().isFinishing() && isAdded()) {
            new Thread(() -> {
                String url = getBackgroundUrl();
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        // Without autoPlay the card is shown at once. With autoPlay, an
                        // unrestricted media plays instead of showing the card, and a restricted
                        // one falls back to the same card setup.
                        if (!autoPlay) {
                            hideLoading();
                            setupAdapter();
                            loadBackground(url);
                            setOnItemViewClickedListener(MediaCardClickHelper.createClickListener(getActivity()));
                        }
                        if (autoPlay) {
                            MediaDef currentMedia = media;
                            if (currentMedia != null && currentMedia.isUnrestricted()) {
                                play(true);
                            } else {
                                hideLoading();
                                setupAdapter();
                                loadBackground(url);
                                setOnItemViewClickedListener(MediaCardClickHelper.createClickListener(getActivity()));
                            }
                            // Reset so later calls, such as after a reload, show the card instead
                            // of playing again.
                            autoPlay = false;
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * The label depends on whether the media's category key id is in the observed ids. A null
     * observed list or a null category counts as not observed.
     */
    private void updateObserveAction() {
        if (media != null && actionsAdapter != null) {
            if (FavoritesManager.getObservedIds() != null && media.getCategory() != null
                    && FavoritesManager.getObservedIds().contains(media.getCategory().getKeyCategoryId())) {
                for (int i = 0; i < actionsAdapter.size(); i++) {
                    if (((Action) actionsAdapter.get(i)).getId() == ACTION_OBSERVE) {
                        ((Action) actionsAdapter.get(i)).setLabel1(getString(R.string.stop_observed));
                        SparseArrayObjectAdapter adapter = actionsAdapter;
                        // The whole range is notified so the row redraws the changed label.
                        adapter.notifyArrayItemRangeChanged(0, adapter.size());
                    }
                }
            } else {
                for (int i = 0; i < actionsAdapter.size(); i++) {
                    if (((Action) actionsAdapter.get(i)).getId() == ACTION_OBSERVE) {
                        ((Action) actionsAdapter.get(i)).setLabel1(getString(R.string.category_observe_lower_case));
                        SparseArrayObjectAdapter adapter = actionsAdapter;
                        adapter.notifyArrayItemRangeChanged(0, adapter.size());
                    }
                }
            }
        }
    }

    /**
     * Gathers the ids of every channel card across all ListRows. It expects each row adapter to be
     * an ArrayObjectAdapter holding MediaCardItem objects, as the casts require.
     */
    final void refreshLiveCards() {
        if (rowsAdapter != null) {
            List<String> ids = new ArrayList<>();
            for (int i = 0; i < rowsAdapter.size(); i++) {
                if (rowsAdapter.get(i) instanceof ListRow) {
                    ArrayObjectAdapter rowAdapter = (ArrayObjectAdapter) ((ListRow) rowsAdapter.get(i)).getAdapter();
                    for (int j = 0; j < rowAdapter.size(); j++) {
                        MediaCardItem card = (MediaCardItem) rowAdapter.get(j);
                        if (card.getMediaDef().isChannel()) {
                            ids.add(card.getMediaDef().getMediaId());
                        }
                    }
                }
            }
            // refreshCards starts nothing when no channel cards were found.
            refreshCards(ids.toArray(new String[ids.size()]), 0);
        }
    }

    /**
     * For VOD media with a category, the category thumbnail is used. Otherwise, or when that
     * lookup returns null, it falls back to the media's own background from
     * ArtworkUtils.getBackgroundUrl.
     */
    private String getBackgroundUrl() {
        String url;
        if (media.getType() == MEDIA_TYPE.VOD && media.getCategory() != null) {
            url = ArtworkUtils.getCategoryThumbnailUrl(Integer.parseInt(media.getCategory().getId()));
        } else {
            url = null;
        }
        return url == null ? ArtworkUtils.getBackgroundUrl(media, false) : url;
    }

    private void setupListeners() {
        // Called at the end of setupActions, after the actions adapter is in place, so action
        // clicks reach MediaCardActionListener.
        detailsPresenter.setOnActionClickedListener(new MediaCardActionListener(this));
    }

    /**
     * The details row is added first, and the related, EPG and channel rows are appended later by
     * their loaders. Live media get their actions only after loadTransmissionStart has fetched the
     * start time. setAdapter runs only with media present, while descriptionPresenter.start runs
     * in either case.
     */
    private void setupAdapter() {
        TvActionRowPresenter row = new TvActionRowPresenter(new MediaCardItem(media));
        row.setImageDrawable(getResources().getDrawable(R.drawable.default_background));
        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
        presenterSelector.addClassPresenter(DetailsOverviewRow.class, detailsPresenter);
        presenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
        rowsAdapter = new ArrayObjectAdapter(presenterSelector);
        rowsAdapter.add(row);
        updateDetailsImage(row);
        MediaDef currentMedia = media;
        if (currentMedia != null) {
            if (currentMedia.getType() != MEDIA_TYPE.LIVE) {
                setupActions(row, null, false);
            } else {
                loadTransmissionStart(row);
            }
            loadRelatedMedia(rowsAdapter);
            loadEpg(rowsAdapter);
            loadChannels(rowsAdapter);
            setAdapter(rowsAdapter);
        }
        descriptionPresenter.start();
    }

    final void openPayment() {
        // Uses the product set by onProductLoaded, so it must not run before the product has
        // loaded.
        new TvPaymentNavigator().startAccessFlow(product, this, null, getPaymentSourceType());
    }

    final void playTrailer() {
        // Ignores clicks that follow each other within half a second
        if (System.currentTimeMillis() - lastTrailerClickTime < 500L) {
            // The timer is reset even for an ignored click, so a steady stream of clicks under 500
            // ms apart stays ignored until a pause of at least half a second.
            lastTrailerClickTime = System.currentTimeMillis();
            return;
        }
        lastTrailerClickTime = System.currentTimeMillis();
        MediaDef currentMedia = media;
        if (currentMedia != null) {
            List<MediaDef.Trailer> trailers = currentMedia.trailers;
            if (trailers != null && trailers.size() > 0) {
                // Only the first trailer is played; its id and cpid are handed to
                // MediaLoadRunnable on a new thread.
                String trailerId = media.trailers.get(0).id;
                int trailerCpid = media.trailers.get(0).cpId;
                new Thread(new MediaLoadRunnable(this, trailerId, trailerCpid)).start();
            }
        }
    }

    final void trackBuyClick() {
        try {
            // Any failure, including a product that has not loaded yet, is swallowed by the catch
            // below.
            GemiusPrismTracker.sendHit("Interfejs/Kupuj\u0119", product.getName());
        } catch (Exception e) {
            // tracking is optional
        }
    }

    /**
     * Only changes visibility when the root view exists and is not already visible.
     */
    public void showView() {
        if (getView() != null && getView().getVisibility() != View.VISIBLE) {
            getView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each step has its own try, so a failure clearing the autoPlay background still lets the
     * loading fragment be removed. commitAllowingStateLoss lets the removal go through even after
     * the activity has saved its state.
     */
    public void hideLoading() {
        try {
            if (autoPlay) {
                // Colour 0 is fully transparent, undoing the gray that showLoading sets during
                // autoPlay.
                getActivity().findViewById(R.id.tv_media_card_container).setBackgroundColor(0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (loadingFragment != null && loadingFragment.isAdded()) {
                getFragmentManager().beginTransaction().remove(loadingFragment).commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors hideLoading: during autoPlay the container is painted gray, and the spinner fragment
     * is added into the same container.
     */
    public void showLoading() {
        try {
            if (autoPlay) {
                getActivity().findViewById(R.id.tv_media_card_container)
                        .setBackgroundColor(getResources().getColor(R.color.gray_tv_background));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (loadingFragment != null && !loadingFragment.isAdded()) {
                getFragmentManager().beginTransaction().add(R.id.tv_media_card_container, loadingFragment)
                        .commitAllowingStateLoss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A result with no intent or no extras is ignored; otherwise the fragment is
        // re-initialised for the returned id. A missing cpid becomes -1, which init rejects.
        if (requestCode == REQUEST_CODE_PLAYER) {
            Bundle extras;
            if (intent != null) {
                extras = intent.getExtras();
            } else {
                extras = null;
            }
            if (extras == null) {
                return;
            }
            init(extras.getString("keyMediaId"), extras.getInt("keyMediaCpId", -1));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Injection runs first so productLoader and accessController are set before initFromIntent
        // can reach checkAccess and loadProduct.
        AndroidInjection.inject(this);
        super.onCreate(bundle);
        justCreated = true;
        initFromIntent();
    }

    @Override
    public void onDestroy() {
        // Registration happens in onStart, so reload and refresh events are still delivered while
        // the fragment is stopped but not yet destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaCardReloadEvent event) {
        initFromIntent();
    }

    @Override
    public void onPause() {
        // Clearing the flag here makes the next onResume count as a return to the screen.
        justCreated = false;
        ChannelDetailPresenter presenter = descriptionPresenter;
        if (presenter != null) {
            presenter.stop();
        }
        super.onPause();
    }

    /**
     * The order matters. Statistics data and the description presenter are restored first, then
     * the refresh and the observe label. A return with finishOnReturn set closes the activity
     * before any image refresh: a channel with access sets it in onAccessChecked, the player
     * opens, and coming back finishes the screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (selectionSource != -1) {
            ReportStaticData.getInstance().setSelectionSource(selectionSource);
        }
        if (algoId != -1) {
            ReportStaticData.getInstance().setAlgoId(algoId);
        }
        if (media != null) {
            ChannelDetailPresenter presenter = descriptionPresenter;
            if (presenter != null) {
                presenter.start();
            }
        }
        start();
        updateObserveAction();
        if (finishOnReturn && !justCreated) {
            try {
                getActivity().finish();
                return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        if (rowsAdapter != null && !justCreated) {
            for (int i = 0; i < rowsAdapter.size(); i++) {
                // Only rows that are TvActionRowPresenter instances get a fresh details image.
                if (rowsAdapter.get(i) instanceof TvActionRowPresenter) {
                    updateDetailsImage((TvActionRowPresenter) rowsAdapter.get(i));
                }
            }
        }
        if (pendingResumeAction) {
            pendingResumeAction = false;
            Activity activity = getActivity();
            if (activity != null && isAdded()) {
                activity.runOnUiThread(new LoadTask(this));
            }
        }
        // Reloads the last non-null background URL; loadBackground does nothing when none has been
        // stored yet.
        loadBackground(backgroundUrl);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice, which EventBus rejects with an exception, since
        // onStart runs on every return to the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stop();
        // clear disposes pending access and product loads so their callbacks do not touch a
        // stopped fragment, and it keeps the container usable for the next load.
        disposables.clear();
    }

    @Override
    public void start() {
        // The Handler binds to the calling thread's looper, and the refresh task is posted at once
        // instead of waiting an interval.
        refreshHandler = new Handler();
        refreshHandler.post(new RefreshTask(this));
    }

    @Override
    public void stop() {
        Handler handler = refreshHandler;
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
            refreshHandler = null;
        }
    }

    /**
     * Needs media loaded, because the product subtype comes from media.getMediaType(). The access
     * flag is stamped onto the product in doOnNext before the thread switch. The spinner shows on
     * subscribe and hides in doFinally, whether the load succeeds or fails.
     */
    private void loadProduct(boolean hasAccess) {
        ProductExtra extra = new ProductExtra(mediaId, ProductSubtype.getFromString(media.getMediaType()),
                ProductType.MEDIA);
        disposables.add(productLoader.loadProduct(extra).doOnNext((Consumer<Product>) loadedProduct -> {
            loadedProduct.setHasAccess(hasAccess);
        }).compose(SchedulerUtils.ioToMainTransformer()).doOnSubscribe((Consumer<Disposable>) disposable -> {
            showLoading();
        }).doFinally(this::hideLoading).subscribe((Consumer<Product>) loadedProduct -> {
            onProductLoaded(loadedProduct);
        }, (Consumer<Throwable>) error -> {
            onLoadError(error);
        }));
    }

    /**
     * The splash view lives in the activity layout, so a detached fragment or a layout without
     * that view is skipped.
     */
    private void setSplashVisible(boolean visible) {
        if (getActivity() == null) {
            return;
        }
        RelativeLayout layout = (RelativeLayout) getActivity().findViewById(R.id.tv_media_card_splash_screen);
        if (layout != null) {
            layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaCardRefreshEvent event) {
        initFromIntent();
    }

    /**
     * Example: an id with cpid -1, or an empty id, changes nothing. A valid pair reads the media
     * type (default VOD), the autoPlay flag and the statistics ids from the intent. It then builds
     * new presenters, prepares the background and starts loading.
     */
    private void init(String mediaId, int mediaCpid) {
        if (mediaId != null && !mediaId.isEmpty() && mediaCpid != -1) {
            this.mediaId = mediaId;
            this.mediaCpid = mediaCpid;
            MEDIA_TYPE mediaTypeExtra = (MEDIA_TYPE) getActivity().getIntent().getExtras()
                    .getSerializable("keyMediaType");
            MEDIA_TYPE type = mediaTypeExtra == null ? MEDIA_TYPE.VOD : mediaTypeExtra;
            autoPlay = getActivity().getIntent().getExtras().getBoolean("launchPlayerWithAutoPlayFromTvReco", false);
            setSplashVisible(false);
            selectionSource = getActivity().getIntent().getExtras().getInt("ss");
            algoId = getActivity().getIntent().getExtras().getInt("algo");
            descriptionPresenter = new ChannelDetailPresenter(getActivity());
            detailsPresenter = new MediaRowPresenter(descriptionPresenter, type);
            // The details row starts in initial state 1 as defined by MediaRowPresenter.
            detailsPresenter.setInitialState(1);
            prepareBackground();
            loadMedia();
        }
    }

    private void checkAccess(ProductParams params) {
        // On success, onAccessChecked continues the chain; on error the shared error dialog is
        // shown. hideLoading runs in both cases.
        disposables.add(accessController.checkProductAccess(params).compose(SchedulerUtils.ioToMainTransformer())
                .doFinally(this::hideLoading).subscribe((Consumer<Result>) result -> {
                    onAccessChecked(result);
                }, (Consumer<Throwable>) error -> {
                    onLoadError(error);
                }));
    }

    /**
     * Channel data is fetched off the main thread and the first guide item for this media id
     * becomes its guide item. The start time is parsed with the given pattern, and the action is
     * upcoming when that time is after now.
     */
    private void loadTransmissionStart(DetailsOverviewRow row) {
        new Thread(() -> {
            try {
                Map map = ChannelListManager.getInstance().getChannelData()
                        .fetchChannels(new String[]{media.getMediaId()});
                media.setGuideItem((ChannelItem) ((List) map.get(media.getMediaId())).get(0));
                new Handler(Looper.getMainLooper()).post(() -> {
                    String day = DateUtils.formatDate(DateUtils.parseDate(media.getGuideItem().startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'"),
                            "EEEE");
                    String date = DateUtils.formatDate(DateUtils.parseDate(media.getGuideItem().startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'"),
                            "d MMMM");
                    String time = DateUtils.formatDate(DateUtils.parseDate(media.getGuideItem().startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'"),
                            "HH:mm");
                    // Day name, date and time are filled into the start-transmission string, and
                    // each value comes from the same parsed start time.
                    setupActions(row, String.format(
                            IplaProcess.getAppContext().getString(R.string.start_transmission_alert), day, date, time),
                            DateUtils.parseDate(media.getGuideItem().startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'").after(new java.util.Date()));
                });
            } catch (Exception e) {
                // without the channel data the actions are set up without a start time
                DebugLog.error(TAG, "Loading the channel data failed", e);
                new Handler(Looper.getMainLooper()).post(() -> setupActions(row, null, false));
            }
        }).start();
    }

    private void onAccessChecked(Result result) {
        // loadProduct starts before the restriction flag is updated; both run on the thread that
        // delivers the access result.
        boolean hasAccess = new ProductAccessMapper().hasAccess(result);
        loadProduct(hasAccess);
        MediaDef currentMedia = media;
        if (currentMedia != null) {
            currentMedia.setIsRestricted(!hasAccess);
        }
        MediaDef checkedMedia = media;
        // A channel with access is marked for automatic play, and for closing the screen when the
        // user comes back from the player.
        if (checkedMedia != null && checkedMedia.isChannel() && hasAccess) {
            autoPlay = true;
            finishOnReturn = true;
        }
    }

    private boolean canShowTrailer(MediaDef def) {
        // Asks the current media whether it has trailers for the given definition; setupActions
        // passes media itself.
        return media.hasTrailersOf(def);
    }

    private void loadRelatedMedia(ArrayObjectAdapter adapter) {
        // Related rows are loaded on a separate thread and are skipped for live and channel media.
        if (media.getType() != MEDIA_TYPE.LIVE && media.getType() != MEDIA_TYPE.CHANNEL) {
            new Thread(new MediaRowLoader(this, adapter)).start();
        }
    }

    protected void loadBackground(String backgroundUrl) {
        // A null URL leaves the stored URL untouched, so onResume keeps reloading the last real
        // background.
        if (backgroundUrl != null) {
            this.backgroundUrl = backgroundUrl;
            ImageLoader.getInstance().loadImage(this.backgroundUrl, new PosterImageListener(this));
        }
    }

    private void onProductLoaded(Product loadedProduct) {
        product = loadedProduct;
        // The description presenter gets the product before playback data loads, and the card is
        // shown only after that.
        descriptionPresenter.setChannel(loadedProduct);
        loadPlaybackData();
    }

    private void onLoadError(Throwable error) {
        DebugLog.error(TAG, "Loading the product failed", error);
        // Shows a single OK dialog, then reports a navigation event with the error message. The
        // casts require the host to be MediaCardActivity, and a missing source view id becomes -1.
        DialogButton okButton = new DialogButton(getString(R.string.ok), null);
        TvDialogHelper.showListDialog(IplaProcess.getAppContext().getString(R.string.loading_error),
                Arrays.asList(new DialogButton[]{okButton}), null, getActivity());
        BackendErrorInfo info = new BackendErrorInfo(-1);
        info.message = error.getMessage();
        int sourceViewId = getActivity().getIntent().getIntExtra("appeventsSourceViewId", -1);
        AppEvents.getInstance()
                .sendEvent(AppEventFactory.navigationEvent(((MediaCardActivity) getActivity()).getViewId(),
                        Integer.valueOf(sourceViewId), null, null,
                        ((MediaCardActivity) getActivity()).getContentType(),
                        ((MediaCardActivity) getActivity()).getContentId(),
                        ((MediaCardActivity) getActivity()).getPacketId(), null, null, info));
    }

    /**
     * Matches by action id, not slot key; for example id 8 (watch later) sits in slot 6. Does
     * nothing before setupActions has created the adapter.
     */
    void updateActionLabel(int actionId, String label) {
        if (actionsAdapter == null) {
            return;
        }
        for (int i = 0; i < actionsAdapter.size(); i++) {
            if (((Action) actionsAdapter.get(i)).getId() == actionId) {
                ((Action) actionsAdapter.get(i)).setLabel1(label);
                SparseArrayObjectAdapter adapter = actionsAdapter;
                adapter.notifyArrayItemRangeChanged(0, adapter.size());
            }
        }
    }

    private void loadEpg(ArrayObjectAdapter adapter) {
        // Only live media load guide days, and LiveDaysCallback adds them to the given rows
        // adapter.
        if (media.getType() != MEDIA_TYPE.LIVE) {
            return;
        }
        ChannelListManager.getInstance().getChannelData().loadChannels(null, new LiveDaysCallback(this, adapter));
    }

    /**
     * Called on the loader thread, so the error handling is posted to the main looper. If posting
     * fails, the activity is finished instead.
     */
    private void onMediaNotFound(String mediaId, int mediaCpid) {
        BackendErrorInfo info = new BackendErrorInfo(-1);
        info.message = "Error loading media with id: " + mediaId;
        try {
            new Handler(Looper.getMainLooper()).post(new VodErrorRunnable(this, info));
        } catch (Exception e) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            e.printStackTrace();
        }
    }

    void playMedia(MediaDef def) {
        TvPlayerActivity.start(def.getMediaId(), def.getMediaCpid(), getActivity(), 0);
    }

    private void play(boolean autoPlay) {
        // With no media but a known id, it reloads instead of playing; the load runs through the
        // access check and showMediaCard again.
        if (media == null && mediaId != null) {
            loadMedia();
            return;
        }
        // For cpid 1 with a stored position worth asking about, a yes/no dialog offers to clear
        // the position or start at once. Both listeners carry the autoPlay flag forward.
        if (mediaCpid == 1 && WatchedContentUtils.shouldAskForResetPosition(mediaId, 1)) {
            TvDialogHelper.showYesNoDialog(getString(R.string.start_from_begin), getActivity(), "fmc",
                    new ClearWatchedClickListener(this, autoPlay), new PlayerStartClickListener(this, autoPlay));
        } else {
            startPlayer();
            if (autoPlay) {
                // After an automatic start, the current activity is registered as the player's
                // launcher.
                TvPlayerActivity.setLauncherActivity(getActivity());
            }
        }
    }

    private void updateDetailsImage(TvActionRowPresenter row) {
        // Poster loading is posted with runOnUiThread, so callers on any thread can use it, but
        // the fragment must still be attached.
        getActivity().runOnUiThread(new PosterLoadTask(this, row));
    }

    /**
     * Serial media use posters when present, everything else uses thumbnails, and a null
     * definition gives null.
     */
    Thumbnail getArtwork(MediaDef def) {
        if (def != null) {
            if (def.isSerial() && def.getPosters() != null) {
                return def.getPosters();
            }
            return def.getThumbnails();
        }
        return null;
    }

    /**
     * Slot keys 0 to 6 fix the display order, whatever subset is present. Action ids match the
     * ACTION_ constants: 5 (start transmission) replaces 1 (watch) for an upcoming broadcast, 3 is
     * buy and 2 is trailer. 4 (TV programme) is only for channels and 6 (series) only for
     * non-serial VOD. 7 (observe) and 8 (watch later) appear only for media that can be saved.
     * Requires a loaded product, and a row that is a TvActionRowPresenter, as cast below.
     */
    private void setupActions(DetailsOverviewRow row, String startLabel, boolean upcoming) {
        // A new adapter is built on every call, replacing the earlier one. Example: a channel with
        // access, not upcoming, not buyable, without trailers and watchable gets slots 0 (watch),
        // 3 (TV programme) and 6 (watch later). It gets slot 5 only if it is non-serial and has a
        // category key.
        actionsAdapter = new SparseArrayObjectAdapter();
        // upcoming can only be true when loadTransmissionStart found a future start time. Without
        // access neither slot-0 action is added.
        if (product.getHasAccess() && upcoming) {
            actionsAdapter.set(0, new Action(ACTION_START_TRANSMISSION, startLabel));
        } else if (product.getHasAccess()) {
            actionsAdapter.set(0, new Action(ACTION_WATCH,
                    IplaProcess.getAppContext().getResources().getString(R.string.watch)));
        }
        if (ProductTexts.canBuy(product)) {
            actionsAdapter.set(1, new Action(ACTION_BUY, ProductTexts.getButtonText(product), null));
        }
        if (canShowTrailer(media)) {
            actionsAdapter.set(2, new Action(ACTION_TRAILER,
                    IplaProcess.getAppContext().getResources().getString(R.string.trailer)));
        }
        if (media.isChannel()) {
            actionsAdapter.set(3, new Action(ACTION_PROGRAM_TV,
                    IplaProcess.getAppContext().getResources().getString(R.string.program_tv)));
        } else if (!media.isSerial() && media.getType() == MEDIA_TYPE.VOD) {
            actionsAdapter.set(4, new Action(ACTION_SHOW_TV_SERIES,
                    IplaProcess.getAppContext().getResources().getString(R.string.show_tv_series)));
        }
        if (media.isWatchable()) {
            if (!media.isSerial() && media.getCategory() != null && media.getCategory().getKeyCategoryId() != null) {
                if (FavoritesManager.getObservedIds() != null
                        && FavoritesManager.getObservedIds().contains(media.getCategory().getKeyCategoryId())) {
                    actionsAdapter.set(5, new Action(ACTION_OBSERVE,
                            IplaProcess.getAppContext().getString(R.string.stop_observed)));
                } else {
                    actionsAdapter.set(5, new Action(ACTION_OBSERVE,
                            IplaProcess.getAppContext().getString(R.string.category_observe_lower_case)));
                }
            }
            if (LocalMediaManager.containsTitle(media.getMediaId(), LocalMediaEntity.LOCAL_TYPE.TYPE_WATCHLATER)) {
                actionsAdapter.set(6, new Action(ACTION_WATCH_LATER,
                        IplaProcess.getAppContext().getString(R.string.watch_later_delete)));
            } else {
                actionsAdapter.set(6, new Action(ACTION_WATCH_LATER,
                        IplaProcess.getAppContext().getString(R.string.watch_later)));
            }
        }
        row.setActionsAdapter(actionsAdapter);
        ((TvActionRowPresenter) row).setListener();
        // Listeners are attached last, once the row holds the new actions.
        setupListeners();
    }

    void toggleWatchLater(String mediaId, String title, String category) {
        try {
            DebugLog.debug(TAG, "Watch later change, mediaId: " + mediaId + ", title: " + title);
            String eventPath;
            // Membership in the watch-later list decides the direction. Each branch shows a toast,
            // changes the stored list and flips the button label through action id 8 before the
            // tracking hit; any exception is printed.
            if (LocalMediaManager.getWatchLater().contains(mediaId)) {
                Toaster.showShort(IplaProcess.getAppContext().getString(R.string.watch_later_removed));
                LocalMediaManager.removeEntry(mediaId, LocalMediaEntity.LOCAL_TYPE.TYPE_WATCHLATER);
                updateActionLabel(8, IplaProcess.getAppContext().getString(R.string.watch_later));
                eventPath = "Interfejs/Do_Obejrzenia/Usuni\u0119cie";
            } else {
                Toaster.showShort(IplaProcess.getAppContext().getString(R.string.watch_later_added));
                LocalMediaManager.addEntry(mediaId, LocalMediaEntity.LOCAL_TYPE.TYPE_WATCHLATER);
                updateActionLabel(8, IplaProcess.getAppContext().getString(R.string.watch_later_delete));
                eventPath = "Interfejs/Do_Obejrzenia/Dodanie";
            }
            GemiusPrismTracker.sendMediaHit(eventPath, category, title, 1000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void toggleFavorite(int categoryId, String categoryName) {
        // Observed ids are loaded lazily. If they are still null after loading, the method only
        // logs and returns without changing anything.
        if (FavoritesManager.getObservedIds() == null) {
            FavoritesManager.loadFavorites(null);
        }
        DebugLog.debug(TAG, "Favourites change, catid: " + categoryId + ", category name: " + categoryName);
        if (FavoritesManager.getObservedIds() == null) {
            DebugLog.debug(TAG, "Favourites null");
            return;
        }
        // The stored ids are strings, so the int category id is compared in its string form. The
        // tracking hit is sent only when a MainActivity instance exists.
        if (FavoritesManager.getObservedIds().contains(String.valueOf(categoryId))) {
            FavoritesManager.unsubscribeCategories(Arrays.asList(new Integer[]{Integer.valueOf(categoryId)}),
                    new ObserveRemoveCallback(this, categoryId));
            if (MainActivity.getInstance() != null) {
                GemiusPrismTracker.sendHit("Interfejs/Obserwowane/Usuni\u0119cie", categoryName);
            }
        } else {
            FavoritesManager.subscribeCategory(Integer.valueOf(categoryId), new ObserveAddCallback(this, categoryId));
            if (MainActivity.getInstance() != null) {
                GemiusPrismTracker.sendHit("Interfejs/Obserwowane/Dodanie", categoryName);
            }
        }
    }

    private void loadChannels(ArrayObjectAdapter adapter) {
        if (media.getType() != MEDIA_TYPE.CHANNEL) {
            return;
        }
        // Only channel screens load a channel list; the filter is looked up by the media's
        // category id, so a category is required.
        Filter filter = ChannelListManager.getInstance().getChannelData().findFilterByName(media.getCategory().getId());
        ChannelListManager.getInstance().getChannelData()
                .loadChannels(Arrays.asList(new Filter[]{filter}), new ContentLoadCallback(this, adapter), true);
    }

    private void refreshCards(String[] ids, int unused) {
        // A null or empty id array starts no thread.
        if (ids != null && ids.length != 0) {
            new Thread(new LoadRowsTask(this, ids)).start();
        }
    }

    // Returns a copy of the bitmap with a progress bar of the given percentage drawn below it
    Bitmap drawProgressBar(Bitmap bitmap, int percent) {
        try {
            Bitmap.Config config = bitmap.getConfig();
            // A null config falls back to ARGB_8888 for both the copy and the result.
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            // A mutable copy is drawn from, so the caller's bitmap is never drawn into.
            bitmap = bitmap.copy(config, true);
            // Example: a 200 × 100 bitmap with a 10 px bar (5 dp) gives a 200 × 110 result; at 40
            // percent the green part covers 200 × 0.4 = 80 px.
            int barHeight = ScreenUtils.dpToPx(5);
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + barHeight, config);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, null);
            paint.setColor(getResources().getColor(R.color.light_gray));
            int width = result.getWidth();
            int height = result.getHeight();
            float left = 0;
            float barBottom = height;
            float right = width;
            float barTop = height - barHeight;
            canvas.drawRect(left, barBottom, right, barTop, paint);
            paint.setColor(getResources().getColor(R.color.green_ipla));
            // Dividing by 100.0F keeps the fraction, where integer division would round every
            // value below 100 down to 0.
            canvas.drawRect(left, barBottom, right * (percent / 100.0F), barTop, paint);
            return result;
        } catch (Throwable e) {
            // On failure this returns the copy if copying succeeded, otherwise the original
            // bitmap.
            return bitmap;
        }
    }
}
