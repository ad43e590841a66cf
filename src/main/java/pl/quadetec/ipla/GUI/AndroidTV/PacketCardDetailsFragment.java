/*
 * Shows a packet's details screen on TV: an action row with the packet's artwork and an access
 * button, followed by one card row per filter of the packet's content. onCreate injects
 * dependencies and calls initialize, which reads report values from the intent, prepares the
 * presenters and background, and loads the packet while a loading wheel is shown. On success,
 * updateUi builds the rows on the UI thread and loadFilterRows fetches filters on a worker thread,
 * posting each row back through AddRowRunnable2. Both event-bus handlers call initialize again.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v17.leanback.app.BackgroundManager;
import android.support.v17.leanback.app.DetailsFragment;
import android.support.v17.leanback.widget.Action;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ClassPresenterSelector;
import android.support.v17.leanback.widget.DetailsOverviewRow;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.SparseArrayObjectAdapter;
import android.util.DisplayMetrics;
import android.view.View;

import app.core.error.ErrorController;
import app.core.rx.SchedulerUtils;
import app.data.model.Product;
import app.domain.product.ProductRepository;
import app.payment.cancel.SubscriptionCanceller;
import app.session.StatusCodeMapper;

import com.nostra13.universalimageloader.core.ImageLoader;

import dagger.android.AndroidInjection;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.flexistats.ReportStaticData;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.CardPresenter;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardClickHelper;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardItem;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.ArtworkUtils;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.ChannelDetailPresenter;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.LoadingWheelFragment;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;
import pl.quadetec.ipla.GUI.Common.DialogButton;
import pl.quadetec.ipla.GUI.CustomViews.Sorting.FilterUtils;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.models.MarkerModel;
import pl.quadetec.ipla.GUI.models.MediaFlags;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.CategoryContent;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.MEDIA_TYPE;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.Utils.payment.PlusFreeProducts;
import pl.quadetec.ipla.Utils.payment.TvPaymentNavigator;

public class PacketCardDetailsFragment extends DetailsFragment implements TvPaymentNavigator.ResignCallback {

    /**
     * Matches the id 1 given to the access action in bindAdapter; setupActions opens the payment
     * flow only for this id.
     */
    private static final int PAYMENT_ACTION_ID = 1;
    private static final String TAG = "PacketCardDetailsFragment";
    private static final int MAX_SHOWN_ITEMS = 40;
    /**
     * The three injected fields are set by the members injector during AndroidInjection.inject in
     * onCreate, before initialize uses mediaRepository.
     */
    @Inject
    ProductRepository mediaRepository;

    @Inject
    SubscriptionCanceller contentRepository;

    @Inject
    ErrorController errorMapper;
    Drawable defaultBackground;
    MediaRowPresenter detailsPresenter;
    /**
     * Holds the action row first and the filter rows after it. buildRowsAdapter replaces it, and
     * it is package-private so AddRowRunnable2 can append to it on the UI thread.
     */
    ArrayObjectAdapter rowsAdapter;
    private BackgroundManager backgroundManager;
    private DisplayMetrics displayMetrics;
    private ChannelDetailPresenter detailsFactory;
    private LoadingWheelFragment mediaCardFragment;
    /**
     * -1 means the value is unset, and onResume reports only values other than -1. Bundle.getInt
     * returns 0 for a missing key, so after initialize an absent extra yields 0, not -1.
     */
    private int selectionSource = -1;
    private int algorithmId = -1;
    /**
     * Null until the first load succeeds; loadFilterRows checks for null before using it.
     */
    Product packet = null;
    /**
     * Holds the packet-load subscriptions; onDestroy clears them, which disposes any load still
     * pending.
     */
    final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Used as the confirming handler of the resign dialog shown by onResign.
     */
    View.OnClickListener paymentClickListener = new PlaybackClickListener(this);
    /**
     * Buttons for the load-error dialog: try again calls loadPacket once more, and cancel finishes
     * the hosting activity.
     */
    DialogButton tryAgainAction = new DialogButton(IplaProcess.getInstance().getString(R.string.try_again), view -> {
            loadPacket();
        }
    );

    DialogButton cancelAction = new DialogButton(IplaProcess.getInstance().getString(R.string.cancel), view -> {
            getActivity().finish();
        }
    );

    /**
     * Reused across rebuilds; bindAdapter clears it before deciding whether to add the access
     * action.
     */
    SparseArrayObjectAdapter actions = new SparseArrayObjectAdapter();

    /**
     * Uses commitAllowingStateLoss because this can run from doFinally after the activity has
     * saved its state, when a plain commit would throw.
     */
    final void removeMediaCardFragment() {
        if (mediaCardFragment != null)
            getFragmentManager().beginTransaction().remove(mediaCardFragment).commitAllowingStateLoss();
    }

    /**
     * Reads the "packetId" extra from the launching intent; the intent must carry extras.
     */
    private String getPacketId() {
        return this.getActivity().getIntent().getExtras().getString("packetId");
    }

    /**
     * Runs the repository load through SchedulerUtils.ioToMainTransformer. Subscribing shows the
     * loading wheel, doFinally removes it after either success or error, success goes to
     * onPacketLoaded, and failure goes to the retry/cancel dialog. The subscription is kept in
     * disposables so onDestroy can dispose it.
     */
    private void loadPacket() {
        disposables.add(mediaRepository.loadPacket(getPacketId())
                .compose(SchedulerUtils.ioToMainTransformer())
                .doOnSubscribe((Consumer<Disposable>) disposable -> { addMediaCardFragment(); })
                .doFinally(() -> { removeMediaCardFragment(); })
                .subscribe((Consumer<Product>) product -> { onPacketLoaded(product); }, (Consumer<Throwable>) e -> { showErrorDialog(e); })
        );
    }

    /**
     * Called from onCreate and again on each bus event. Each call rebuilds the presenters,
     * re-reads the intent values and reloads the packet, while the loading wheel fragment is
     * created only once.
     */
    private void initialize() {
        DebugLog.verbose(TAG, "init");
        this.selectionSource = getActivity().getIntent().getExtras().getInt("ss");
        this.algorithmId = getActivity().getIntent().getExtras().getInt("algo");
        detailsFactory = new ChannelDetailPresenter(getActivity());
        detailsPresenter = new MediaRowPresenter(detailsFactory, MEDIA_TYPE.PACKET);
        detailsPresenter.setInitialState(1);
        if (mediaCardFragment == null)
            mediaCardFragment = new LoadingWheelFragment();

        setupBackground();
        loadPacket();
    }


    /**
     * Logs the error through Timber and shows a dialog in the media card container with the
     * try-again and cancel buttons.
     */
    private void showErrorDialog(Throwable e) {
        timber.log.Timber.e(e);
        TvDialogHelper.showDialogWithIconRes(
                IplaProcess.getInstance().getString(R.string.loading_error)
                , Arrays.asList(tryAgainAction, cancelAction)
                , getActivity()
                , R.id.tv_media_card_container);
    }

    /**
     * The packet is stored first because updateUi and loadFilterRows both read the field.
     */
    private void onPacketLoaded(Product product) {
        this.packet = product;
        updateUi();
        loadFilterRows();
    }

    /**
     * Attaches the background manager to the window only when it is not yet attached. Any
     * exception is printed and swallowed; backgroundManager may then stay null, and
     * setBackgroundDrawable checks for null.
     */
    private void setupBackground() {
        try {
            backgroundManager = BackgroundManager.getInstance(getActivity());
            DebugLog.verbose(TAG, "backgroundManager is attached: " + backgroundManager.isAttached());
            if (!backgroundManager.isAttached()) {
                backgroundManager.attach(getActivity().getWindow());
            }

            defaultBackground = getResources().getDrawable(R.drawable.default_background);
            displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes blocking calls on a plain thread: it fetches the packet's filter list, then requests
     * content for each filter on its own. A row is added only when content and its results are
     * non-null. Rows are posted in filter order because the loop is sequential and runOnUiThread
     * queues the posts in order.
     */
    private void loadFilterRows() {
        new Thread(() -> {
            if (packet != null) {
                List<Filter> filters = GetMediaServicesRPC.getInstance().getPacketTreeNavigation(packet.getId());
                if (filters != null) {
                    for (Filter f : filters) {
                        CategoryContent content = GetMediaServicesRPC.getInstance().getPacketContent(packet.getId(), Arrays.asList(f), 0, 10);
                        if (content != null && content.getResults() != null) {
                            addFilterRow(f, content.getResults());
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Returns early when the fragment has no activity or the activity is finishing. Otherwise it
     * builds the rows, loads the packet's artwork as background and sets the card click handler,
     * all on the UI thread.
     */
    private void updateUi() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        getActivity().runOnUiThread(() -> {
                buildRowsAdapter();
                loadBackgroundImage(ArtworkUtils.getChannelImageUrl(packet));
                setOnItemViewClickedListener(MediaCardClickHelper.createClickListener(getActivity()));
            }
        );
    }

    /**
     * Every action click first checks connectivity and shows a network error when offline. Only
     * the action whose id equals PAYMENT_ACTION_ID goes on to the payment flow.
     */
    private void setupActions() {
        detailsPresenter.setOnActionClickedListener(action -> {
            if (!ConnectionUtils.isConnected()) {
                TvDialogHelper.showNetworkError(getActivity());
                return;
            }

            if (action.getId() == PAYMENT_ACTION_ID) {
                openPaymentFlow();
            }
        });
    }

    /**
     * Creates a fresh rows adapter whose selector renders DetailsOverviewRow items with
     * detailsPresenter and ListRow items with a standard list-row presenter. The action row goes
     * in first, so filter rows appended later appear beneath it.
     */
    private void buildRowsAdapter() {
        TvActionRowPresenter actionRowPresenter = new TvActionRowPresenter(packet);
        actionRowPresenter.setImageDrawable(getResources().getDrawable(R.drawable.default_background));

        ClassPresenterSelector selector = new ClassPresenterSelector();
        selector.addClassPresenter(DetailsOverviewRow.class, detailsPresenter);
        selector.addClassPresenter(ListRow.class, new ListRowPresenter());

        rowsAdapter = new ArrayObjectAdapter(selector);
        rowsAdapter.add(actionRowPresenter);

        if (getActivity() != null) {
            getActivity().runOnUiThread(new ProgressImageLoader(this, actionRowPresenter));
        }

        bindAdapter(actionRowPresenter);
    }

    /**
     * Shows the default background at once; for a non-null URL it then asks the image loader to
     * fetch the image, with ImageLoadTask receiving the result.
     */
    protected void loadBackgroundImage(String url) {
        setBackgroundDrawable(defaultBackground);
        if (url != null) {
            ImageLoader.getInstance().loadImage(url, new ImageLoadTask(this, url));
        }
    }

    /**
     * The access action, at position 0 with id 1, is added only when
     * PlusFreeProducts.hasAccessAction allows it; otherwise the row has no actions. setAdapter
     * comes last, so the row is fully configured before the fragment shows it.
     */
    private void bindAdapter(DetailsOverviewRow action) {
        actions.clear();
        if (PlusFreeProducts.hasAccessAction(packet)) {
            actions.set(0, new Action(1, PlusFreeProducts.getActionText(packet)));
        }
        action.setActionsAdapter(actions);
        ((TvActionRowPresenter) action).setListener();
        setupActions();
        setAdapter(rowsAdapter);
    }

    /**
     * Runs on the loader thread. It builds the row adapter there and hands only the insertion to
     * the UI thread. Prices are hidden, and the presenter is told whether the filter is a movie
     * filter. The last item is marked selected: with 10 items that is index 9. With no items
     * nothing is selected, but an empty row is still posted.
     */
    private void addFilterRow(Filter filter, List<MediaDef> items) {
        CardPresenter cardPresenter = new CardPresenter(CardPresenter.CARD_TYPE_DEFAULT, FilterUtils.isMovieFilter(filter));
        cardPresenter.hidePrice();
        ArrayObjectAdapter filterRowAdapter = new ArrayObjectAdapter(cardPresenter);
        FilterCardSelectListener listener = new FilterCardSelectListener(this, filterRowAdapter, filter);
        cardPresenter.setListener(listener);
        for (int i = 0; i < items.size(); i++) {
            MediaCardItem cardItem = new MediaCardItem(items.get(i));
            if (i == items.size() - 1) {
                cardItem.setSelected(true);
            }
            filterRowAdapter.add(cardItem);
        }

        HeaderItem header = new HeaderItem(0, filter.getName());
        // add the row on the UI thread
        if (getActivity() != null) {
            // When the fragment has no activity, the row is dropped.
            getActivity().runOnUiThread(new AddRowRunnable2(this, header, filterRowAdapter));
        }
    }

    /**
     * Runs from doOnSubscribe and returns at once when the wheel is already added, so repeated
     * loads don't stack wheels. Like the removal, it commits with state loss allowed.
     */
    final void addMediaCardFragment() {
        if (mediaCardFragment.isAdded())
            return;
        if (mediaCardFragment == null)
            mediaCardFragment = new LoadingWheelFragment();
        getFragmentManager().beginTransaction().add(R.id.tv_media_card_container, mediaCardFragment).commitAllowingStateLoss();
    }

    /**
     * The fragment is also passed as the TvPaymentNavigator.ResignCallback, so the navigator can
     * call onResign on it.
     */
    private void openPaymentFlow() {
        (new TvPaymentNavigator()).startAccessFlow(packet, this, this, 41);
    }

    /**
     * Sends a navigation event with the request code mapped by StatusCodeMapper, then passes the
     * result on to the superclass; resultCode and data are not inspected here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppEvents.getInstance().sendEvent(
            AppEventFactory.navigationEvent(
                41, 
                Integer.valueOf(StatusCodeMapper.mapPlayerError(requestCode)), 
                Boolean.valueOf(true)));
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Injection must come before super.onCreate and initialize, since loadPacket needs
     * mediaRepository.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        initialize();
    }

    /**
     * Unregisters from the event bus and disposes pending packet loads, so no further bus events
     * or load results reach this fragment.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; it runs initialize again, which reloads the packet and
     * rebuilds the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MediaFlags event) {
        DebugLog.verbose(TAG, "onEvent - UserChangedEvent");
        initialize();
    }

    /**
     * Each time the screen resumes, pushes its selection source and algorithm id into the shared
     * report data, skipping any value still at -1.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (selectionSource != -1)
            ReportStaticData.getInstance().setSelectionSource(selectionSource);

        if (algorithmId != -1)
            ReportStaticData.getInstance().setAlgoId(algorithmId);
    }

    /**
     * Registers only when not already registered, because EventBus rejects a second registration
     * of the same subscriber. Unregistering happens in onDestroy, so registration lasts until the
     * fragment is destroyed.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Asks the user to confirm resigning, with the packet's name in the text. The confirm button
     * runs paymentClickListener, and packet must already be loaded here.
     */
    @Override
    public void onResign() {
        TvDialogHelper.showYesNoDialogWithIcon(getString(R.string.payment_resign_confirm_text, packet.getName()), getActivity(), R.id.tv_media_card_container, paymentClickListener, null);
    }

    /**
     * The server's status text is shown, and the packet reloads so its access and action follow
     * the cancelled subscription.
     */
    final void onSubscriptionCancelled(String message) {
        TvDialogHelper.showOkDialog(message, "CANCEL_SUBSCRIPTION_DIALOG_ID", getActivity());
        loadPacket();
    }

    /**
     * Reports the error to the error controller, then shows its user message in an OK dialog with
     * the same dialog id as the success message.
     */
    final void onCancelError(Throwable e) {
        errorMapper.errorEvent(e, null);
        TvDialogHelper.showOkDialog(errorMapper.getUserMessage(e), "CANCEL_SUBSCRIPTION_DIALOG_ID", getActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MarkerModel event) {
        DebugLog.verbose(TAG, "onEvent - PaymentsProcessFinishedEvent");
        initialize();
    }

    private void showLoadError(Throwable e) {
        Toaster.showLong(errorMapper.getUserMessage(e), getActivity());
    }

    private void retryLoadPacket(String packetId) {
        loadPacket();
    }

    /**
     * Does nothing while backgroundManager is null, as after a failed setupBackground; exceptions
     * from the manager are printed, not thrown.
     */
    void setBackgroundDrawable(Drawable drawable) {
        try {
            if (backgroundManager != null) {
                backgroundManager.setDrawable(drawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
