/*
 * Builds and drives the TV playback controls: a controls row with rewind, play/pause, fast-forward
 * and a quality action, followed by a "see also" row of related media or sibling channels that
 * loads in the background. Clicks on actions and related cards are forwarded to
 * View.OnClickListener callbacks that the host registers for each ControlAction through
 * setActionListener, so those must be registered before the user can click. setContentType and
 * updateCurrentMedia rebuild the rows from the media held by PlayerState. A one-shot global-layout
 * listener then sets layoutReady and calls the ReadyListener. Progress and time setters hand their
 * values to the UI thread, and some are cached in fields until getControlsOverlay finds the views.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v17.leanback.widget.Action;
import android.support.v17.leanback.widget.ArrayObjectAdapter;
import android.support.v17.leanback.widget.ClassPresenterSelector;
import android.support.v17.leanback.widget.HeaderItem;
import android.support.v17.leanback.widget.ListRow;
import android.support.v17.leanback.widget.ListRowPresenter;
import android.support.v17.leanback.widget.OnActionClickedListener;
import android.support.v17.leanback.widget.OnItemViewClickedListener;
import android.support.v17.leanback.widget.PlaybackControlsRow;
import android.support.v17.leanback.widget.PlaybackControlsRowPresenter;
import android.support.v17.leanback.widget.Presenter;
import android.support.v17.leanback.widget.Row;
import android.support.v17.leanback.widget.RowPresenter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardItem;
import pl.quadetec.ipla.GUI.AndroidTV.MediaCard.MediaCardPresenter;
import pl.quadetec.ipla.GUI.AndroidTV.actions.QualityDialogAction;
import pl.quadetec.ipla.GUI.AndroidTV.controls.ActionsSource;
import pl.quadetec.ipla.GUI.AndroidTV.controls.MainActionsSource;
import pl.quadetec.ipla.GUI.AndroidTV.controls.MoreActionsSource;
import pl.quadetec.ipla.GUI.AndroidTV.playback.TvPlaybackOverlayFragment;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelLoader;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelListManager;
import pl.quadetec.ipla.GetMedia.Services.MediaService;
import pl.quadetec.ipla.Media.CategoryContent;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.Filter;
import pl.quadetec.ipla.Media.MEDIA_TYPE;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.PlaybackItem;
import pl.quadetec.ipla.Player.DownloadNotifier;
import pl.quadetec.ipla.Player.PlaybackManager;
import pl.quadetec.ipla.Player.PlayerState;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Throttle;

public class TvPlayerFragment extends TvPlaybackOverlayFragment {

    private static final String TAG = TvPlaybackOverlayFragment.class.getSimpleName();
    /**
     * Number of related results asked for per request; each request spans offset to offset +
     * PAGE_SIZE, so the first page is 0 to 20.
     */
    private static final int PAGE_SIZE = 20;
    private RelativeLayout controlsOverlay;
    private TextView totalTimeView;
    private TextView currentTimeView;
    /**
     * Measured height of the progress bar. It is set only by getControlsOverlay, and stays 0 until
     * the bar is found under a FrameLayout grandparent.
     */
    private int progressBarHeight = 0;
    private ReadyListener readyListener;
    private MediaDef currentMedia;
    /**
     * Becomes true on the first layout pass after rows are prepared and is never set back to false
     * in this class.
     */
    private boolean layoutReady = false;
    private boolean hasPlaybackQueue = false;
    /**
     * True from onCreateView until its layout listener fires. While true, rebuildAdapter adds no
     * second listener, because the pending one will see layoutPrepared.
     */
    private boolean layoutPending = false;
    /**
     * Set by rebuildAdapter. The onCreateView listener ignores layout passes until then, and
     * setContentType rebuilds while it is still false.
     */
    private boolean layoutPrepared = false;
    /**
     * When true, setProgress drops updates of 0 so the bar keeps its last value.
     */
    private boolean hideZeroProgress = false;
    private ProgressBar progressBar = null;
    /**
     * Media of the last clicked related card; the SUGGESTED listener reads it through
     * getSuggestedMedia.
     */
    private MediaDef suggestedMedia;
    /**
     * Cached so that getControlsOverlay can apply the text to a label found later.
     */
    private String totalTimeText = null;
    /**
     * Cached for getControlsOverlay, which applies it only when it is above 0.
     */
    private int maxProgress = 0;
    /**
     * Progress that arrived while progressBar was still null; getControlsOverlay applies it only
     * when it is nonzero.
     */
    private int pendingProgress = 0;

    private ContentType contentType = ContentType.VOD;
    private PlaybackControlsRow playbackRow;
    private ArrayObjectAdapter rowsAdapter;
    private ArrayObjectAdapter primaryActionsAdapter;
    private ArrayObjectAdapter secondaryActionsAdapter;
    /**
     * The current holder of each source is read by getSelectedAction.
     */
    MainActionsSource mainActionsSource;
    MoreActionsSource moreActionsSource;

    private PlaybackControlsRow.PlayPauseAction playPauseAction;
    private PlaybackControlsRow.FastForwardAction fastForwardAction;
    private PlaybackControlsRow.RewindAction rewindAction;
    private QualityDialogAction qualityAction;
    private View rootView;
    private Throttle throttle = new Throttle(100L);

    /********************* Listeners for actions */
    private Map<ControlAction, View.OnClickListener> actionListeners;
    /**
     * Identifies the clicked action by comparing its a() value with that of each known action.
     * Play/pause goes through playPause and the others call their registered listener. The
     * compared fields are created in setupPlaybackRow, which runs before rebuildAdapter attaches
     * this listener.
     */
    private OnActionClickedListener actionListener = new OnActionClickedListener() {
        @Override
        public void onActionClicked(Action action) {
            if (action.a() == rewindAction.a()) {
                actionListeners.get(ControlAction.REWIND).onClick(null);
            } else if (action.a() == playPauseAction.a()) {
                playPause();
            } else if (action.a() == fastForwardAction.a()) {
                actionListeners.get(ControlAction.FAST_FORWARD).onClick(null);
            } else if (action.a() == qualityAction.a()) {
                actionListeners.get(ControlAction.HIGH_QUALITY).onClick(null);
            }
        }
    };
    /**
     * Only MediaCardItem objects in the related row are handled. The playing item's stop and
     * position are reported first. The card's media is then stored before the SUGGESTED listener
     * runs, so that listener can read it through getSuggestedMedia.
     */
    private OnItemViewClickedListener itemSelectedListener = new OnItemViewClickedListener() {
        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object o, RowPresenter.ViewHolder row1, Row row) {
            if (o != null && o instanceof MediaCardItem) {
                preparePlayback();
                suggestedMedia = ((MediaCardItem) o).getMedia();
                actionListeners.get(ControlAction.SUGGESTED).onClick(null);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The cast assumes that PlayerState holds a MediaDef.
        currentMedia = (MediaDef) PlayerState.getInstance().getCurrentMedia();
        // Created here, so setActionListener works only after onCreate has run.
        actionListeners = new HashMap<>();
        setBackgroundType(2);
        // hideDelay is an inherited field; it takes the DEFAULT_MAX_PROGRESS constant, 8000.
        hideDelay = DEFAULT_MAX_PROGRESS;
        setFadingEnabled(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Stays registered across layout passes until the rows are prepared, then removes itself
        // and signals readiness once.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (layoutPrepared) {
                    // Below API 16 only the older removal method is available.
                    if (Build.VERSION.SDK_INT < 16) {
                        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    layoutReady = true;
                    layoutPending = false;
                    if (readyListener != null)
                        readyListener.onLayoutReady();
                }
            }
        });
        // Marks this listener as pending so that an early rebuildAdapter does not register a
        // second one.
        layoutPending = true;
        return rootView;
    }

    /**
     * A listener set after the layout pass has fired gets no call for that pass; callers can check
     * isLayoutReady instead.
     */
    public void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    public void setHideZeroProgress(boolean hideZeroProgress) {
        this.hideZeroProgress = hideZeroProgress;
    }

    public boolean isLayoutReady() {
        return layoutReady;
    }

    /**
     * Replaces all rows with a fresh adapter: the controls row first, then a related row that is
     * appended later by a background load. Clearing controlsOverlay makes the next
     * getControlsOverlay call look the views up again in the rebuilt layout.
     */
    private void rebuildAdapter() {
        this.controlsOverlay = null;
        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();
        PlaybackControlsRowPresenter playbackControlsRowPresenter = new PlaybackControlsRowPresenter(new PlaybackDescriptionPresenter());
        presenterSelector.addClassPresenter(PlaybackControlsRow.class, playbackControlsRowPresenter);
        presenterSelector.addClassPresenter(ListRow.class, new ListRowPresenter());
        rowsAdapter = new ArrayObjectAdapter(presenterSelector);
        playbackControlsRowPresenter.a(getResources().getColor(R.color.green_ipla_tv));
        playbackControlsRowPresenter.b(getResources().getColor(R.color.white));

        setupPlaybackRow();

        // Returns before the related row exists; the row is added to rowsAdapter asynchronously,
        // after setAdapter has run.
        loadRelatedMedia(rowsAdapter,currentMedia);

        setAdapter(rowsAdapter);
        playbackControlsRowPresenter.setOnActionClickedListener(actionListener);

        layoutPrepared = true;
        // Once the onCreateView listener has fired, each rebuild registers its own one-shot
        // listener, so readiness is signalled again after every rebuild. Before onCreateView,
        // rootView is null and nothing is registered.
        if (!layoutPending && rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT < 16) {
                        rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    } else {
                        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    layoutReady = true;
                    layoutPending = false;
                    if (readyListener != null)
                        readyListener.onLayoutReady();
                }
            });
        }
    }

    /**
     * Falls back to the more-actions source when the main source's current holder has no action;
     * the result is null when neither holder has one.
     */
    public Action getSelectedAction() {
        ActionsSource.ActionHolder selected = (ActionsSource.ActionHolder) mainActionsSource.getCurrent();
        if(selected.getAction() == null) selected = (ActionsSource.ActionHolder) moreActionsSource.getCurrent();
        return selected.getAction();
    }

    public void onItemClicked(Action action) {
        if (throttle.check()) {
        }
    }

    /**
     * Creates the controls row for currentMedia and attaches an action adapter built from each
     * actions source. Rewind, play/pause and fast-forward go to the primary adapter in that order,
     * and the quality action goes to the secondary adapter.
     */
    private void setupPlaybackRow() {
        /* Create ArrayObjectAdapters for primary & secondary actions */
        playbackRow = new PlaybackControlsRow(currentMedia);
        rowsAdapter.b(playbackRow);
        mainActionsSource = new MainActionsSource();
        moreActionsSource = new MoreActionsSource();
        primaryActionsAdapter = new ArrayObjectAdapter(mainActionsSource);
        secondaryActionsAdapter = new ArrayObjectAdapter(moreActionsSource);

        playbackRow.a(primaryActionsAdapter);
        playbackRow.b(secondaryActionsAdapter);

        final Activity activity = getActivity();
        playPauseAction = new PlaybackControlsRow.PlayPauseAction(activity);
        fastForwardAction = new PlaybackControlsRow.FastForwardAction(activity);
        rewindAction = new PlaybackControlsRow.RewindAction(activity);
        // The quality action is built from the qualities that PlayerState offers at this moment.
        qualityAction = new QualityDialogAction(activity, PlayerState.getInstance().getQualities());
        qualityAction.b(getString(R.string.player_quality_dialog_tv));

        primaryActionsAdapter.b(rewindAction);
        primaryActionsAdapter.b(playPauseAction);
        primaryActionsAdapter.b(fastForwardAction);
        // For VOD only hasPlaybackQueue is recorded: it is true when the playback item's queue has
        // at least one media id. A null queue or null id list counts as no queue.
        if (contentType == ContentType.VOD) {
            PlaybackItem.PlaybackQueue queue = PlayerState.getInstance().getSession().getPlaybackItem().queue;
            if(queue != null && queue.mediaIds != null && queue.mediaIds.size() > 0) {
                hasPlaybackQueue = true;
            } else {
                hasPlaybackQueue = false;
            }
        } else if(contentType == ContentType.LIVE) {
            if (PlayerState.getInstance().isFastForwardBlocked()) {
                primaryActionsAdapter.c(fastForwardAction);
            }
        }
        secondaryActionsAdapter.b(qualityAction);
    }

    /**
     * Builds the see-also row for a channel from the other channels of its category, loaded
     * through ChannelListManager with a callback. Start and failure callbacks do nothing, so a
     * failed load simply leaves no related row.
     */
    private void loadChannelRelated(final ArrayObjectAdapter adapter, final MediaDef media) {
        if(media.getType() != MEDIA_TYPE.CHANNEL) return;
        setOnItemViewClickedListener(itemSelectedListener);
        // The filter is chosen by the channel's category id, so the list holds only channels of
        // that category.
        Filter filter = ChannelListManager.getInstance().getChannelData().getCategoryFilter(media.getCategory().getId());
        ChannelListManager.getInstance().getChannelData().loadChannels(Arrays.asList(filter), new ChannelLoader.Callback() {
            @Override
            public void onLoadStarted() {}

            @Override
            public void onLoadFailed() { }

            @Override
            public void onChannelsLoaded(List<MediaDef> channels, HashMap<String, List<ChannelItem>> index, List<Filter> filters, boolean refresh) {
                // An empty channel list produces no row at all.
                if(channels.size() > 0) {
                    try {
                        final MediaCardPresenter presenter = new MediaCardPresenter(0);
                        final ArrayObjectAdapter cards = new ArrayObjectAdapter(presenter);
                        for (MediaDef ch : channels) {
                            // Skips hidden channels and the current channel itself; media ids are
                            // compared ignoring case.
                            if(!ch.isHidden() && !ch.getMediaId().equalsIgnoreCase(media.getMediaId()))
                                cards.b(new MediaCardItem(ch));
                        }
                        // getString needs an attached fragment; a callback arriving after detach
                        // builds the cards but never shows them.
                        if (getActivity() != null && isAdded()) {
                            final String text = getString(R.string.see_also);
                            final HeaderItem header = new HeaderItem(0L, text);
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.b(new ListRow(header, cards));
                                }
                            });
                        }
                    } catch (Exception exc) {
                        // Any exception while building the row is printed and dropped, so no row
                        // appears.
                        exc.printStackTrace();
                    };
                }
            }
        }, true);
    }
    /**
     * Picks the related source by media type: nothing for null or LIVE, sibling channels for
     * CHANNEL, and otherwise a paged related-content query run on a background thread.
     */
    private void loadRelatedMedia(final ArrayObjectAdapter adapter,final MediaDef media) {
        if(media == null) return;
        if(media.getType() == MEDIA_TYPE.LIVE) return;
        if(media.getType() == MEDIA_TYPE.CHANNEL) {
            loadChannelRelated(adapter,media);
            return;
        }
        setOnItemViewClickedListener(itemSelectedListener);
        // getRelatedContent returns its result directly, so the call runs on this worker thread
        // instead of the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final CategoryContent more = MediaService.getRelatedContent(media.getMediaId(),media.getMediaCpid(),0,PAGE_SIZE);
                // A null or empty first page produces no row and no load-more listener.
                if(more != null && more.getResults() != null && more.getResults().size() > 0) {
                    final boolean episodic = media == null ? false : media.isEpisodic();
                    // Episodic media switch the presenter into episode mode, both through the
                    // constructor flag and through enableEpisodeMode.
                    final MediaCardPresenter presenter = new MediaCardPresenter(0, episodic);
                    if (episodic) presenter.enableEpisodeMode();
                    final ArrayObjectAdapter cards = new ArrayObjectAdapter(presenter);
                    // A one-element array lets the anonymous listener advance the offset. It
                    // counts every fetched result, including filtered ones: 20 results with 2
                    // hidden give 18 cards but a next offset of 20.
                    final int[] nextOffset = {more.getResults().size()};
                    // Each request for more fetches the next page on a new thread and appends its
                    // cards on the main looper.
                    presenter.setLoadMoreListener(new MediaCardPresenter.LoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    // The next page starts after the last result fetched, shown or
                                    // not. For example, after 18 results the request spans 18 to 38.
                                    final int offset = nextOffset[0];
                                    final CategoryContent more = MediaService.getRelatedContent(media.getMediaId(),media.getMediaCpid(),offset,offset+PAGE_SIZE);
                                    // cards and nextOffset are changed only inside this
                                    // main-looper post, never on the worker threads.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if(more !=  null && more.getResults() != null) {
                                                // Advances by the raw page size. A page with 0
                                                // results leaves the offset unchanged, so the next
                                                // request asks for the same range again.
                                                nextOffset[0] = offset + more.getResults().size();
                                                MediaCardItem lastItem = null;
                                                for(int j = 0; j<more.getResults().size(); j++) {
                                                    MediaDef  m = (MediaDef) more.getResults().get(j);
                                                    // Only visible media with availability 0 or 1 become
                                                    // cards. The last card added from the page is marked
                                                    // with setLast.
                                                    if(m != null && !m.isHidden() &&(m.availability == 1 || m.availability == 0 )) {
                                                        MediaCardItem item = new MediaCardItem(m);
                                                        if (j == more.getResults().size() - 1) {
                                                            item.setLast(true);
                                                        }
                                                        lastItem = item;
                                                        cards.b(item);
                                                    }
                                                }
                                                // When the page's final result is filtered out, no
                                                // card is marked inside the loop, so this marks the
                                                // last card actually added.
                                                if (lastItem != null) {
                                                    lastItem.setLast(true);
                                                }
                                            }
                                        }
                                    });
                                }
                            }).start();
                        }
                    });
                    // The first page goes through the same filter and last-card marking as the
                    // later pages.
                    MediaCardItem lastItem = null;
                    for(int j = 0; j<more.getResults().size(); j++) {
                        MediaDef  m = (MediaDef) more.getResults().get(j);
                        if(m != null && !m.isHidden() &&(m.availability == 1 || m.availability == 0 )) {
                            MediaCardItem item = new MediaCardItem(m);
                            if (j == more.getResults().size() - 1) {
                                item.setLast(true);
                            }
                            lastItem = item;
                            cards.b(item);
                        }
                    }
                    if (lastItem != null) {
                        lastItem.setLast(true);
                    }
                    // Checked on the worker thread because getString and getActivity need the
                    // fragment to be attached.
                    if (getActivity() != null && isAdded()) {
                        final String text = getString(R.string.see_also);
                        final HeaderItem header = new HeaderItem(0L, text);
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (adapter != null) {
                                    adapter.b(new ListRow(header, cards));
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * For LIVE with an existing adapter, fast-forward is first brought in line with PlayerState's
     * blocked flag. The adapter is touched only when the action's presence must change, and each
     * change is followed by the adapter's a(0, a()) call.
     */
    public void setContentType(ContentType contentType) {
        if (contentType == ContentType.LIVE && primaryActionsAdapter != null) {
            if (PlayerState.getInstance().isFastForwardBlocked()) {
                if (primaryActionsAdapter.a(fastForwardAction) != -1) {
                    primaryActionsAdapter.c(fastForwardAction);
                    primaryActionsAdapter.a(0, primaryActionsAdapter.a());
                }
            } else if (primaryActionsAdapter.a(fastForwardAction) == -1) {
                primaryActionsAdapter.b(fastForwardAction);
                primaryActionsAdapter.a(0, primaryActionsAdapter.a());
            }
        }
        // Rebuilds when the type changed, when the rows were never prepared, or when PlayerState
        // now holds different media. AD is stored as the new type but never rebuilds, so the
        // previous rows stay.
        if(contentType != this.contentType || !layoutPrepared || currentMedia == null || !currentMedia.equals(PlayerState.getInstance().getCurrentMedia())) {
            this.contentType = contentType;
            if (contentType != ContentType.AD) {
                    currentMedia = (MediaDef) PlayerState.getInstance().getCurrentMedia();
                    rebuildAdapter();
            }
        }
    }

    /**
     * Needs onCreateView to have run, since rootView is null before then.
     */
    public void setVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }

    /**
     * Replaces any listener already stored for the same type.
     */
    public void setActionListener(View.OnClickListener listener, ControlAction type) {
        actionListeners.put(type, listener);
    }

    /**
     * Rebuilds only when PlayerState's media differs by equals. Here equals is called on the
     * PlayerState value, so that value must not be null.
     */
    public void updateCurrentMedia() {
        MediaDef current = (MediaDef) PlayerState.getInstance().getCurrentMedia();
        if(!current.equals((currentMedia))) {
            currentMedia = current;
            rebuildAdapter();
        }
    }

    /**
     * Passes the title to the quality action, then calls the secondary adapter's a() with 0 and
     * the adapter's own a() value, the same pair that setContentType uses after changing primary
     * actions.
     */
    public void setPlaybackTitle(String title) {
        if (qualityAction != null) {
            qualityAction.a(title);
        }
        if (secondaryActionsAdapter != null) {
            secondaryActionsAdapter.a(0, secondaryActionsAdapter.a());
        }
    }

    /**
     * max is cached even without an activity. The bar itself is updated on the UI thread, and only
     * if it has already been found.
     */
    public void setMaxProgress(final int max) {
        maxProgress = max;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressBar != null) {
                        progressBar.setMax(max);
                    }
                }
            });
        }
    }

    /**
     * With hideZeroProgress set, 0 is dropped first. Otherwise the value goes to the bar on the UI
     * thread, or into pendingProgress while the bar is unknown. Without an activity the value is
     * lost rather than cached.
     */
    public void setProgress(final int progress) {
        if (hideZeroProgress && progress == 0) {
            return;
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressBar != null) {
                        progressBar.setProgress(progress);
                    } else {
                        pendingProgress = progress;
                    }
                }
            });
        }
    }

    /**
     * The text is cached before the activity check, so getControlsOverlay can still apply it
     * later.
     */
    public void setTotalTimeText(final String text) {
        totalTimeText = text;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (totalTimeView != null) {
                        totalTimeView.setText(text);
                    }
                }
            });
        }
    }

    /**
     * Unlike progress and max, this value is not cached, so updates sent before getControlsOverlay
     * finds the bar are lost.
     */
    public void setSecondaryProgress(final int progress) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressBar != null) {
                        progressBar.setSecondaryProgress(progress);
                    }
                }
            });
        }
    }

    /**
     * Not cached either: text sent before the label is found does not appear until the next
     * update.
     */
    public void setCurrentTimeText(final String text) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (currentTimeView != null) {
                        currentTimeView.setText(text);
                    }
                }
            });
        }
    }

    public ContentType getContentType() {
        return contentType;
    }

    /**
     * Reads from the bar itself, so it returns 0 until getControlsOverlay has found the bar.
     */
    public int getProgress() {
        return progressBar != null ? progressBar.getProgress() : 0;
    }

    /**
     * Returns 0 before the bar is found, even if setMaxProgress has cached a larger value.
     */
    public int getMaxProgress() {
        return progressBar != null ? progressBar.getMax() : 0;
    }

    public MediaDef getSuggestedMedia() {
        return suggestedMedia;
    }

    /**
     * Requires a PLAY_PAUSE listener to have been registered.
     */
    public void playPause() {
        actionListeners.get(ControlAction.PLAY_PAUSE).onClick(null);
    }

    /**
     * Finds the time labels and progress bar in the inflated layout and applies the cached values.
     * It then adds an empty RelativeLayout, as tall as the bar, to the bar's FrameLayout
     * grandparent. While controlsOverlay is null, for example after a rebuild or when the
     * grandparent is not a FrameLayout, each call repeats the lookup.
     */
    public RelativeLayout getControlsOverlay() {
        if (controlsOverlay == null) {
            currentTimeView = (TextView) rootView.findViewById(R.id.current_time);
            totalTimeView = (TextView) rootView.findViewById(R.id.total_time);
            progressBar = (ProgressBar) rootView.findViewById(R.id.playback_progress);
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
                // A pendingProgress of 0 is skipped, leaving the bar's own value.
                if (pendingProgress != 0) {
                    progressBar.setProgress(pendingProgress);
                }
            }
            if (totalTimeView != null) {
                // The total time label is shown only for VOD; LIVE and AD hide it.
                if (contentType == ContentType.VOD) {
                    totalTimeView.setVisibility(View.VISIBLE);
                } else {
                    totalTimeView.setVisibility(View.GONE);
                }
            }
            if (totalTimeText != null && totalTimeView != null) {
                totalTimeView.setText(totalTimeText);
            }
            if (progressBar != null && maxProgress > 0) {
                progressBar.setMax(maxProgress);
            }
            if (progressBar != null && progressBar.getParent().getParent() instanceof FrameLayout) {
                // measure(0, 0) passes UNSPECIFIED specs, so the bar reports its natural height
                // before it has been laid out.
                progressBar.measure(0, 0);
                progressBarHeight = progressBar.getMeasuredHeight();
                FrameLayout plab = ((FrameLayout) progressBar.getParent().getParent());
                controlsOverlay = new RelativeLayout(getActivity());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, progressBar.getMeasuredHeight());
                controlsOverlay.setLayoutParams(params);
                plab.addView(controlsOverlay);
            }
        }
        return controlsOverlay;
    }

    public int getProgressBarHeight() {
        return progressBarHeight;
    }

    /**
     * Only PLAY_PAUSE has any effect; every other case just breaks. A state that matches neither
     * PlayPauseAction.a nor PlayPauseAction.b still goes through notifyActionChanged.
     */
    public void onControlStateChanged(ControlAction action, int state) {
        switch (action) {
            case PLAY_PAUSE: {
                if (playPauseAction != null) {
                    if (state == PlaybackControlsRow.PlayPauseAction.a) {
                        playPauseAction.g(PlaybackControlsRow.PlayPauseAction.a);
                        playPauseAction.a(playPauseAction.d(PlaybackControlsRow.PlayPauseAction.a));
                    } else if (state == PlaybackControlsRow.PlayPauseAction.b) {
                        playPauseAction.g(PlaybackControlsRow.PlayPauseAction.b);
                        playPauseAction.a(playPauseAction.d(PlaybackControlsRow.PlayPauseAction.b));
                    }
                    notifyActionChanged(playPauseAction);
                }
                break;
            }
            case FAST_FORWARD: {
                break;
            }
            case REWIND: {
                break;
            }
            case HIGH_QUALITY: {
                break;
            }
            case MORE: {
                break;
            }
            case SUGGESTED: {
                break;
            }
            case SKIP_PREVIOUS: {
                break;
            }
            case SKIP_NEXT: {
                break;
            }
        }
    }

    /**
     * Looks for the action in the primary adapter first and then in the secondary one, treating a
     * negative a(action) result as absent. The first adapter that holds the action gets a(index,
     * 1); an action found in neither is ignored.
     */
    private void notifyActionChanged(Action action) {
        int index;
        ArrayObjectAdapter adapter = primaryActionsAdapter;
        index = adapter.a(action);
        if (index >= 0) {
            adapter.a(index, 1);
        } else {
            adapter = secondaryActionsAdapter;
            index = adapter.a(action);
            if (index >= 0) {
                adapter.a(index, 1);
            }
        }
    }

    /**
     * Called from a global-layout pass once the rows are prepared, once for each layout listener
     * that was registered.
     */
    public interface ReadyListener {
        public void onLayoutReady();
    }
    /**
     * VOD shows the total time label, LIVE can lose fast-forward, and AD is stored without
     * rebuilding the rows.
     */
    public enum ContentType {
        VOD,
        LIVE,
        AD
    }

    /**
     * Keys for setActionListener. This class looks up only REWIND, PLAY_PAUSE, FAST_FORWARD,
     * HIGH_QUALITY and SUGGESTED.
     */
    public enum ControlAction {
        SKIP_PREVIOUS,
        REWIND,
        PLAY_PAUSE,
        FAST_FORWARD,
        SKIP_NEXT,
        HIGH_QUALITY,
        MORE,
        SUGGESTED
    }

    /**
     * Used only as the hideDelay value set in onCreate.
     */
    private static final int DEFAULT_MAX_PROGRESS = 8000;
    /**
     * Before a suggested item is played, reports a stop and then the current position and duration
     * of PlaybackManager's current item to DownloadNotifier.
     */
    private void preparePlayback() {
        DownloadNotifier.getInstance().notifyStop(PlaybackManager.getInstance().getCurrentItem());
        DownloadNotifier.getInstance().notifyPosition(PlaybackManager.getInstance().getCurrentItem(), PlaybackManager.getInstance().getPosition(), PlaybackManager.getInstance().getDuration());
    }
}
