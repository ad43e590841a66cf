/*
 * Shows a list of channels and what each one is airing, inside the player. On view creation it
 * binds the views, wires the listeners, builds the adapter with the selected media id and starts a
 * load. ProgramListener gets the result and calls showPrograms or showState. Pull-to-refresh and a
 * tap on the error text reload with a fresh download, and the close button hides the guide through
 * TvGuideNavigator. A channel with at least two scheduled programs gets a row with start time,
 * title, description and a progress split. Any other channel gets a row with only its name and
 * logo.
 */
package pl.quadetec.ipla.GUI.PlayerUI.TvGuide;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelDataSource;
import pl.quadetec.ipla.GUI.Fragments.TvFragments.ChannelListManager;
import pl.quadetec.ipla.Media.ChannelItem;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.DateUtils;

public class PlayerTvGuideFragment extends Fragment {

	private static final String mTag = "PlayerTvGuideFragment";

	/**
	 * The three states are mutually exclusive: progress bar, swipe-refresh list or error text.
	 * showState makes exactly one of them visible.
	 */
	enum SCREEN_STATE {
		LOADING, TV_GUIDE, ERROR
	}

	TvGuideAdapter mAdapter;
	/**
	 * Created with the fragment, so it already exists when setupViews starts the first load, and
	 * the results reach this fragment.
	 */
	protected ChannelDataSource.ChannelDataListener mProgramListener = new ProgramListener(this);
	private View mRootView;
	private View mProgressBar;
	private TextView mErrorText;
	private SwipeRefreshLayout mSwipeRefresh;
	private RecyclerView mRecyclerView;
	private View mCloseButton;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_player_tv_guide, container, false);
		setupViews();
		return mRootView;
	}

	/**
	 * One item per media, in the given order. A program list is used only when it has more than
	 * one entry, because createGuideItem reads index 1 for the end time.
	 */
	void showPrograms(List<MediaDef> mediaDefs, HashMap<String, List<ChannelItem>> channels) {

		List<TvGuideItem> items = new ArrayList<>(channels.size());
		for (MediaDef mediaDef : mediaDefs) {
			if (channels.get(mediaDef.getMediaId()) != null && channels.get(mediaDef.getMediaId()).size() > 1) {
				items.add(createGuideItem(mediaDef, channels));
			} else {
				items.add(createSimpleGuideItem(mediaDef));
			}
		}

		mAdapter.setItems(items);
		showState(SCREEN_STATE.TV_GUIDE);
	}

	/**
	 * Posts the view changes to the UI thread, so listeners may call this from any thread. Nothing
	 * happens once the activity is gone or finishing.
	 */
	final void showState(SCREEN_STATE state) {
		if (getActivity() != null && !getActivity().isFinishing()) {
			getActivity().runOnUiThread(() -> {
				switch (state) {
					case LOADING:
						mProgressBar.setVisibility(View.VISIBLE);
						mSwipeRefresh.setVisibility(View.GONE);
						mErrorText.setVisibility(View.GONE);
						break;
					case TV_GUIDE:
						mProgressBar.setVisibility(View.GONE);
						mSwipeRefresh.setVisibility(View.VISIBLE);
						mErrorText.setVisibility(View.GONE);
						// Stops the pull-to-refresh spinner once a reload ends with the guide shown.
						mSwipeRefresh.setRefreshing(false);
						break;
					case ERROR:
						mProgressBar.setVisibility(View.GONE);
						mSwipeRefresh.setVisibility(View.GONE);
						mErrorText.setVisibility(View.VISIBLE);
						break;
				}
			});
		}
	}

	/**
	 * Selected media id from the arguments under keyMediaId. When there are no arguments it is
	 * null, and then no row is marked and no tap closes the guide.
	 */
	private String getMediaId() {
		if (getArguments() != null) {
			return getArguments().getString("keyMediaId");
		}
		return null;
	}

	private void setupRecyclerView() {
		mRecyclerView.setHasFixedSize(true);

		// Starts empty. Rows arrive later through setItems.
		mAdapter = new TvGuideAdapter(getActivity(), new ArrayList<>(), getMediaId());
		mRecyclerView.swapAdapter(mAdapter, true);

		mSwipeRefresh.setColorSchemeResources(R.color.green_ipla, R.color.black);
		mSwipeRefresh.setProgressBackgroundColorSchemeResource(R.color.white);
	}

	/**
	 * Order matters. Views must be bound before listeners and the adapter use them, and the
	 * adapter must exist before loadPrograms can hand it items.
	 */
	private void setupViews() {
		bindViews();
		setListeners();
		setupRecyclerView();

		// The first load passes false. User-triggered reloads pass true to ask for a fresh
		// download.
		loadPrograms(false);
	}

	private void setListeners() {
		mErrorText.setOnClickListener(view -> loadPrograms(true));

		mSwipeRefresh.setOnRefreshListener(() -> loadPrograms(true));

		mCloseButton.setOnClickListener(view -> TvGuideNavigator.getInstance().hide(getActivity()));

	}

	private void bindViews() {
		mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.player_tv_guide_recycler_view);
		mProgressBar = mRootView.findViewById(R.id.player_tv_guide_progress_bar);
		mErrorText = (TextView) mRootView.findViewById(R.id.player_tv_guide_error_text);
		mSwipeRefresh = (SwipeRefreshLayout) mRootView.findViewById(R.id.player_tv_guide_swipe_container);
		mCloseButton = mRootView.findViewById(R.id.player_tv_guide_close);
	}

	private void loadPrograms(boolean downloadFresh) {
		// Results come back through mProgramListener.
		ChannelListManager.getInstance().getChannelData().loadChannels(null, mProgramListener, downloadFresh);
	}

	/**
	 * Entry 0 is taken as the running program, and entry 1's start as its end. Start 20:00, next
	 * start 21:00, now 20:15 gives elapsed = 15 and remaining = 45.
	 */
	private TvGuideItem createGuideItem(MediaDef mediaDef, HashMap<String, List<ChannelItem>> programs) {
		Date now = DateUtils.currentLocalDate();

		ChannelItem currentProgram = programs.get(mediaDef.getMediaId()).get(0);
		ChannelItem nextProgram = programs.get(mediaDef.getMediaId()).get(1);
		Date startAt = DateUtils.parseDate(currentProgram.startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'");
		Date endAt = DateUtils.parseDate(nextProgram.startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'");

		// Negative before the program starts and remaining is negative after the next one begins.
		// The adapter clamps both to 0.
		int elapsed = diffMinutes(startAt, now);
		int remaining = diffMinutes(now, endAt);

		// The row's time label is the current program's start, as hour and minute.
		String time = DateUtils.formatHourMinute(startAt);

		return new TvGuideItem(mediaDef.title, time, currentProgram.title, currentProgram.description, mediaDef.getThumbnails(), new ProgressInfo(elapsed, remaining), mediaDef);
	}

	private TvGuideItem createSimpleGuideItem(MediaDef mediaDef) {
		return new TvGuideItem(mediaDef.title, mediaDef.getThumbnails(), mediaDef);
	}

	/**
	 * Rounds to the nearest minute, so 90,000 ms gives 1.5, which rounds to 2. The result is
	 * negative when dateTo is before dateFrom.
	 */
	private int diffMinutes(Date dateFrom, Date dateTo) {
		long diffTime = dateTo.getTime() - dateFrom.getTime();
		return (int) Math.round((double) diffTime / (double) (1000 * 60));
	}

}
