/*
 * Leanback playback fragment that builds a controls row and optional see-also rows, and relays
 * user commands to the player through playerEvents. The controls row has rewind, play/pause and
 * fast-forward on the first line and optional setting buttons on the second. Rows are built from
 * onAttach, so setVideoInfo and setOnPlaybackFragmentListener must be called before the fragment
 * is attached. Callers push state in through setGuiState, the position and clock setters and the
 * update methods, which create second-line buttons lazily and then refresh the adapters. A midroll
 * overlay over the progress bar is created once by setupMidrollView, and a latch makes background
 * callers of showMidrollMarkers wait for it. The media type strings "tv" and "live" switch much of
 * this behaviour.
 */
package pl.prinodex.iplagui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.StringRes;
import android.support.v17.leanback.app.PlaybackSupportFragment;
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
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexidata.VideoInfo;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexigui.FlexiGuiToPlayerEvents;
import pl.prinodex.flexigui.utils.HumanReadable;
import pl.prinodex.iplagui.views.guis.GuiState;
import pl.prinodex.iplagui.views.guis.tv.DetailsDescriptionPresenter;
import pl.prinodex.iplagui.views.guis.tv.Misc.ChangeAudioLangAction;
import pl.prinodex.iplagui.views.guis.tv.Misc.ChangeQualityAction;
import pl.prinodex.iplagui.views.guis.tv.Misc.ChangeSubsOnOffAction;
import pl.prinodex.iplagui.views.guis.tv.Misc.ChangeSubsSizeAction;
import pl.prinodex.iplagui.views.guis.tv.Misc.FocusableFastForwardAction;
import pl.prinodex.iplagui.views.guis.tv.Misc.PlayLiveAction;
import pl.prinodex.iplagui.views.guis.tv.Misc.SeeAlsoItem;
import pl.prinodex.iplagui.views.guis.tv.Misc.SubtitlesUtils;
import pl.prinodex.iplagui.views.guis.tv.Misc.TimeCheck;
import pl.prinodex.iplagui.views.guis.tv.Misc.TvHoldSeek;
import pl.prinodex.iplagui.views.guis.tv.Misc.TvProgramAction;
import pl.prinodex.iplagui.views.guis.tv.SeeAlso.OnPlaybackFragmentListener;
import pl.prinodex.iplagui.views.guis.tv.SeeAlso.SeeAlsoPresenter;
import pl.prinodex.iplagui.views.guis.tv.TvDialog.OptionItem;
import pl.prinodex.iplagui.views.guis.tv.TvDialog.TvDialogParams;
import pl.prinodex.iplagui.views.guis.tv.TvDialog.TvPlayerDialogFragment;
import pl.prinodex.iplagui.views.guis.tv.VideoButtons.CustomControlButtonPresenterSelector;
import pl.prinodex.iplagui.views.guis.tv.VideoButtons.FirstLineCustomControlButtonPresenter;
import pl.prinodex.iplagui.views.guis.tv.VideoButtons.SecondLineCustomControlButtonPresenter;

public class TvPlaybackFragment extends PlaybackSupportFragment {

	private static final String logTag = TvPlaybackFragment.class.getSimpleName();

	/**
	 * Tags passed to showDialog, which will not open a second dialog while one with the same tag
	 * is still registered.
	 */
	public static final String qualityDialogTag = "tv_quality_dialog";
	public static final String audioLangDialogTag = "tv_audio_lang_dialog";
	public static final String subsOnOffDialogTag = "tv_subs_on_off_dialog";
	public static final String subsSizeDialogTag = "tv_subs_size_dialog";

	public FlexiGuiToPlayerEvents playerEvents;
	/**
	 * Created in setupControls and added to rootAdapter as the first row; position updates write
	 * to it, so they need setup to have run.
	 */
	public PlaybackControlsRow controlsAdapter;

	private ArrayObjectAdapter firstLineAdapter;
	private ArrayObjectAdapter secondLineAdapter;

	private ArrayObjectAdapter rootAdapter;

	private VideoInfo videoInfo;

	/**
	 * Both listeners receive this fragment at field initialisation, before any setup runs.
	 */
	private OnActionClickedListener selectionListener = new TvPlaybackItemClickListener(this);
	private OnItemViewClickedListener itemClickListener = new SeeAlsoItemClickListener(this);

	FirstLineCustomControlButtonPresenter firstLinePresenter;
	SecondLineCustomControlButtonPresenter secondLinePresenter;
	TvHoldSeek holdSeek;
	SubtitlesUtils.SubtitlesChangeInterface subtitlesChangeListener;
	OnPlaybackFragmentListener playbackListener;
	private View rootView;

	/**
	 * Overlay placed over the progress bar's container for midroll dots; it stays null until
	 * setupMidrollView finds the progress bar.
	 */
	private RelativeLayout midrollView;
	/**
	 * Has a count of one and is released by setupMidrollView; after that, every await returns at
	 * once.
	 */
	private CountDownLatch midrollLatch = new CountDownLatch(1);
	/**
	 * Measured height of the progress bar, which stays zero until setupMidrollView has measured
	 * it.
	 */
	private int midrollDotSize = 0;

	// UI Controls
	private TextView currentTimeView;
	private TextView totalTimeView;

	//UI Actions
	PlaybackControlsRow.PlayPauseAction playPauseAction;
	FocusableFastForwardAction fastForwardAction;
	PlaybackControlsRow.RewindAction rewindAction;
	ChangeQualityAction qualityAction;
	ChangeAudioLangAction audioLangAction;
	ChangeSubsSizeAction subsSizeAction;
	ChangeSubsOnOffAction subsOnOffAction;
	PlayLiveAction playLiveAction;
	TvProgramAction tvProgramAction;

	View.OnClickListener tvProgramClickListener;
	View.OnClickListener seeAlsoClickListener;

	DetailsDescriptionPresenter detailsPresenter;
	GuiState guiState;
	/**
	 * One-shot flag: when true, the next seekWithStep sends no seek, and that same call clears the
	 * flag.
	 */
	public boolean ignoreSeek = false;
	/**
	 * True while a held seek is in progress, as read from holdSeek in seekWithStep; it stops
	 * position and clock updates from overwriting the bar, and setCurrentPositionWithSeekCheck
	 * clears it.
	 */
	boolean holding = false;
	int seekStep = 20;
	/**
	 * Throttles handleHoldAction, so hold events are acted on only once this check has expired.
	 */
	private TimeCheck timeCheck = new TimeCheck(500);

	/**
	 * Needs rootAdapter to exist, so it runs only from setupRows after that adapter is made; the
	 * videoInfo held at this moment becomes the row's item.
	 */
	private void setupControls(){
		controlsAdapter = new PlaybackControlsRow(videoInfo);
		rootAdapter.add(controlsAdapter);

		firstLinePresenter = new FirstLineCustomControlButtonPresenter();
		secondLinePresenter = new SecondLineCustomControlButtonPresenter();

		firstLineAdapter = new ArrayObjectAdapter(firstLinePresenter);
		secondLineAdapter = new ArrayObjectAdapter(secondLinePresenter);

		controlsAdapter.setPrimaryActionsAdapter(firstLineAdapter);
		controlsAdapter.setSecondaryActionsAdapter(secondLineAdapter);

		FragmentActivity activity = getActivity();

		playPauseAction = new PlaybackControlsRow.PlayPauseAction(activity);
		fastForwardAction = new FocusableFastForwardAction(activity);
		rewindAction = new PlaybackControlsRow.RewindAction(activity);

		// The order of adding sets the on-screen order of the first line: rewind, play/pause,
		// fast-forward.
		firstLineAdapter.add(rewindAction);
		firstLineAdapter.add(playPauseAction);
		firstLineAdapter.add(fastForwardAction);
	}

	/**
	 * Reached only through initRows from onAttach. The details presenter receives the
	 * playbackListener held at this point, so a listener set later still reaches onCreateView but
	 * not the presenter.
	 */
	private void setupRows() {
		ClassPresenterSelector ps = new ClassPresenterSelector();
		detailsPresenter = new DetailsDescriptionPresenter();
		detailsPresenter.setListener(playbackListener);
		PlaybackControlsRowPresenter detailsRow = new PlaybackControlsRowPresenter(detailsPresenter);
		ps.addClassPresenter(PlaybackControlsRow.class, detailsRow);
		ps.addClassPresenter(ListRow.class, new ListRowPresenter());
		// Must exist before setupControls, which adds the controls row to it.
		rootAdapter = new ArrayObjectAdapter(ps);
		detailsRow.setBackgroundColor(getResources().getColor(R.color.green_ipla_tv));
		detailsRow.setProgressColor(getResources().getColor(R.color.white));

		//Player controls stuff
		setupControls();

		setAdapter(rootAdapter);
		detailsRow.setOnActionClickedListener(selectionListener);
	}
	
	public void notifyPlayerPlay(){
		if (playerEvents != null){
			playerEvents.pause();
		}
	}

	public void initRows(){
		setupRows();
	}

	/**
	 * Posting to the main looper lets this be called from any thread.
	 */
	public void refreshControls(){
		new Handler(Looper.getMainLooper()).post(new ControlsAutoHideRunnable(this));
	}

	/**
	 * Only tv and live media hide the total time. The view is looked up lazily from rootView, so
	 * this needs onCreateView to have run.
	 */
	public void hideTotalTime(){
		if(guiState == null){
			return;
		}
		if(guiState.videoInfo.getMediaType().equalsIgnoreCase("tv") ||
				guiState.videoInfo.getMediaType().equalsIgnoreCase("live")) {
			if (totalTimeView == null)
				totalTimeView = (TextView) rootView.findViewById(R.id.total_time);
			if (totalTimeView != null && totalTimeView.getVisibility() != View.INVISIBLE)
				totalTimeView.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Prefers the action selected on the first line and falls back to the second line's presenter
	 * when the first has no selection; returns null when neither line has one.
	 */
	public Action getActionHeld(){
		CustomControlButtonPresenterSelector.ControlButtonPresenter cbp = null;
		if(firstLinePresenter != null)
			cbp = (CustomControlButtonPresenterSelector.ControlButtonPresenter) firstLinePresenter.getPresenter();
		if(cbp == null || cbp.getSelectedAction() == null) {
			if(secondLinePresenter != null)
				cbp = (CustomControlButtonPresenterSelector.ControlButtonPresenter)secondLinePresenter.getPresenter();
		}
		Action act = null;
		if(cbp != null)
			act = cbp.getSelectedAction();
		return act;
	}

	public int getMidrollDotSize() {
		return midrollDotSize;
	}

	public RelativeLayout getMidrollView(){
		return midrollView;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		initRows();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) {
		// Kept for the lazy findViewById lookups of the time views and the progress bar.
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		if(playbackListener != null)
			playbackListener.onPlaybackViewCreated();
		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		// The details presenter is stopped and started together with the fragment's pause and
		// resume.
		if (detailsPresenter != null)
			detailsPresenter.stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (detailsPresenter != null)
			detailsPresenter.start();
	}

	/**
	 * For tv or live media a non-positive position is ignored; otherwise the bar moves unless a
	 * held seek is active. For example, with holding true this call skips the update and clears
	 * the flag, so the next call applies.
	 */
	public void setCurrentPositionWithSeekCheck(long currentPosition) {
		if(guiState != null){
			if((guiState.videoInfo.getMediaType().equalsIgnoreCase("tv") ||
					guiState.videoInfo.getMediaType().equalsIgnoreCase("live")) &&
					currentPosition <= 0){
				holding = false;
				return;
			}
			if(!holding) {
				controlsAdapter.setCurrentPosition(currentPosition);
			}
		} else {
			if(!holding) {
				controlsAdapter.setCurrentPosition(currentPosition);
			}
		}
		// Clearing the flag here means a held seek suppresses only the single update that follows
		// it.
		holding = false;
	}

	/**
	 * videoInfo must be non-null; the refresh is handed to the UI thread, so callers may be on any
	 * thread.
	 */
	public void setCurrentProgramForChannel(String program) {
		videoInfo.setCurrentProgram(program);
		getActivity().runOnUiThread(new TvPlaybackRefreshTask(this));
	}

	/**
	 * The quality button is updated whenever a quality is selected, the audio button only when
	 * more than one language exists, the subtitle button only when subtitle settings exist, and
	 * the program button only for "tv", not "live". guiState must be non-null.
	 */
	public void setGuiState(GuiState guiState) {
		Log.d(logTag, "setGuiState");
		this.guiState = guiState;
		updateQualityAction(this.guiState.selectedQuality == null ? null : this.guiState.selectedQuality.getQualityString());
		if (this.guiState.languages != null && this.guiState.languages.size() > 1) {
			updateAudioLangAction(this.guiState.selectedLang == null ? null : this.guiState.selectedLang.getQualityString());
		}
		CustomModule.SettingItem subtitles = this.guiState.getSubtitles();
		if (subtitles != null) {
			updateSubsOnOffAction(subtitles.getSelected());
		}
		if (this.guiState != null && this.guiState.videoInfo.getMediaType().equalsIgnoreCase("tv")){
			addTvProgramButton();
		}
	}

	public void setHoldListener(TvHoldSeek holdSeek) {
		this.holdSeek = holdSeek;
	}

	/**
	 * Acts only for tv or live media: the value is taken as seconds and formatted as a clock, and
	 * updates are skipped while a held seek is active.
	 */
	public void setLiveCurrentTime(long timeInSeconds) {
		if(guiState == null){
			return;
		}
		if(guiState.videoInfo.getMediaType().equalsIgnoreCase("tv") ||
				guiState.videoInfo.getMediaType().equalsIgnoreCase("live")){
			if(currentTimeView == null)
				currentTimeView = (TextView) rootView.findViewById(R.id.current_time);
			if(currentTimeView != null && !holding) {
				currentTimeView.setText(HumanReadable.formatClock(timeInSeconds));
			}
		}
	}

	public void setOnPlaybackFragmentListener(OnPlaybackFragmentListener onPlayBackFragmentListener) {
		this.playbackListener = onPlayBackFragmentListener;
	}

	public void setOnSeeAlsoClickListener(View.OnClickListener onClickListener) {
		this.seeAlsoClickListener = onClickListener;
	}

	public void setOnTvProgramClickListener(View.OnClickListener onClickListener) {
		this.tvProgramClickListener = onClickListener;
	}

	public void setSubtitlesChangeListener(SubtitlesUtils.SubtitlesChangeInterface sci) {
		this.subtitlesChangeListener = sci;
	}

	public void setVideoInfo(VideoInfo videoInfo) {
		this.videoInfo = videoInfo;
	}

	/**
	 * The button is created and added only once; later calls just refresh the second line.
	 * Exceptions are printed and swallowed, so a call made before setupControls leaves no button.
	 */
	public void addTvProgramButton(){
		try {
			if(tvProgramAction == null) {
				tvProgramAction = new TvProgramAction(getActivity());
				tvProgramAction.setLabel2(getString(R.string.player_program_tv_button));
				secondLineAdapter.add(tvProgramAction);
			}
			if(secondLineAdapter != null)
				secondLineAdapter.notifyArrayItemRangeChanged(0, secondLineAdapter.size());
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Refreshes the rows and hides the total time on every call, but builds the overlay only on a
	 * call where midrollView is still null.
	 */
	public void setupMidrollView(){
		rootAdapter.notifyArrayItemRangeChanged(0, rootAdapter.size());
		hideTotalTime();

		if (midrollView == null){
			ProgressBar progress = (ProgressBar) rootView.findViewById(R.id.playback_progress);
			if (progress != null && progress.getParent().getParent() instanceof FrameLayout) {

				// Measuring with zero specs, which means unspecified, gives the bar's natural
				// height; that height sizes both the overlay and the dots.
				progress.measure(0, 0);
				midrollDotSize = progress.getMeasuredHeight();

				FrameLayout parent = (FrameLayout)progress.getParent().getParent();

				midrollView = new RelativeLayout(getActivity());
				midrollView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, progress.getMeasuredHeight()));

				// The overlay is added to the progress bar's grandparent, the FrameLayout checked
				// above, so it stacks over the bar's container.
				parent.addView(midrollView);
			}

			// The latch is released even when no progress bar was found, so a thread waiting in
			// showMidrollMarkers is freed in that case too.
			if (midrollLatch != null)
				midrollLatch.countDown();
		}
	}

	// skipAd() is the player's resume-with-report (see PlayerGuiEventHandler); play() would replay.
	public void notifyPlayerResume(){
		if (playerEvents != null){
			playerEvents.skipAd();
		}
	}

	public void notifyPlayerPause(){
		if (playerEvents != null){
			playerEvents.stop();
		}
	}
	
	public void notifyPlayerStop(){
		if (playerEvents != null){
			playerEvents.stop();
		}
	}

	/**
	 * Null strings are ignored. The first call creates the button and appends it to the second
	 * line, and later calls only change its text; the whole line is then refreshed.
	 */
	public void updateQualityAction(String qualityString){
		if(qualityString != null) {
			try {
				if (qualityAction == null) {
					qualityAction = new ChangeQualityAction(getActivity(), qualityString);
					qualityAction.setLabel2(getString(R.string.player_quality_dialog_tv));
					secondLineAdapter.add(qualityAction);
				} else {
					qualityAction.setQualityText(qualityString);
				}
				if (secondLineAdapter != null)
					secondLineAdapter.notifyArrayItemRangeChanged(0, secondLineAdapter.size());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * The on/off button is created once, and its text is then set on every call. The size button
	 * is managed only after the on/off button is in the second line: it is removed when onOffValue
	 * equals the string tested below (ignoring case) and appended otherwise. guiState must be set
	 * for this path.
	 */
	public void updateSubsOnOffAction(String onOffValue){
		if(onOffValue != null) {
			try {
				if(subsOnOffAction == null) {
					subsOnOffAction = new ChangeSubsOnOffAction(getActivity(), onOffValue);
					subsOnOffAction.setId(1234);
					subsOnOffAction.setLabel2(getString(R.string.player_subtitles_dialog_tv));
					secondLineAdapter.add(subsOnOffAction);
				}
				subsOnOffAction.setSubsOnOffText(onOffValue);
				if (secondLineAdapter != null && secondLineAdapter.indexOf(subsOnOffAction) != -1) {
					CustomModule.SettingItem subsSize = guiState.getSubtitleSize();
					if(subsSizeAction == null) {
						// When no size setting exists, the label falls back to the literal text
						// "null".
						subsSizeAction = new ChangeSubsSizeAction(getActivity(), subsSize != null ? subsSize.getSelected() : "null");
						// Uses the same id as updateSubsSizeAction, so the button carries one id
						// whichever method creates it.
						subsSizeAction.setId(4321);
						subsSizeAction.setLabel2(getString(R.string.player_subtitleSize_dialog_tv));
					}
					if (onOffValue.equalsIgnoreCase("Wyłączone")) {
						if (secondLineAdapter.indexOf(subsSizeAction) != -1)
							secondLineAdapter.remove(subsSizeAction);
					} else {
						if (secondLineAdapter.indexOf(subsSizeAction) == -1)
							secondLineAdapter.add(subsSizeAction);
					}
					secondLineAdapter.notifyArrayItemRangeChanged(0, secondLineAdapter.size());
				}
			}catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * On the first non-null value this creates and appends the size button; later calls only
	 * update its text.
	 */
	public void updateSubsSizeAction(String subsSizeValue){
		if(subsSizeValue != null) {
			try {
				if(subsSizeAction == null) {
					subsSizeAction = new ChangeSubsSizeAction(getActivity(), subsSizeValue);
					subsSizeAction.setId(4321);
					subsSizeAction.setLabel2(getString(R.string.player_subtitleSize_dialog_tv));
					secondLineAdapter.add(subsSizeAction);
				} else {
					subsSizeAction.setSubsSizeText(subsSizeValue);
				}
				if (secondLineAdapter != null)
					secondLineAdapter.notifyArrayItemRangeChanged(0, secondLineAdapter.size());
			}catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Acts only for tv or live media. When live is true, the play-live button is removed and
	 * fast-forward becomes unfocusable. When false, the play-live button is created once, appended
	 * if absent, and fast-forward becomes focusable again. Both lines are then refreshed.
	 */
	public void updatePlayLiveAction(boolean live){
		if(guiState == null)
			return;
		if(guiState.videoInfo.getMediaType().equalsIgnoreCase("tv") ||
				guiState.videoInfo.getMediaType().equalsIgnoreCase("live")){
			if(live){
				if(this.playLiveAction != null && secondLineAdapter.indexOf(playLiveAction) != -1) {
					secondLineAdapter.remove(playLiveAction);
				}
				fastForwardAction.setFocusable(false);
			} else {
				if(this.playLiveAction == null){
					this.playLiveAction = new PlayLiveAction(getActivity());
					this.playLiveAction.setLabel2(getString(R.string.player_playlive_tv));
				}
				if(secondLineAdapter.indexOf(playLiveAction) == -1){
					secondLineAdapter.add(playLiveAction);
				}
				fastForwardAction.setFocusable(true);
			}
			if(firstLineAdapter != null)
				firstLineAdapter.notifyArrayItemRangeChanged(0, firstLineAdapter.size());
			if(secondLineAdapter != null)
				secondLineAdapter.notifyArrayItemRangeChanged(0, secondLineAdapter.size());
		}
	}

	/**
	 * Takes items from offset up to size, with size capped at the list length. For example, with
	 * 10 items and offset 0, size 4 gives items 0 to 3, and size 20 gives all 10. offset must not
	 * exceed the capped size, or subList throws; a null list returns null.
	 */
	ArrayList<SeeAlsoItem> sliceItems(ArrayList<SeeAlsoItem> seeAlsoItems, int offset, int size) {
		if (seeAlsoItems != null){
			size = (seeAlsoItems.size() <= size ? seeAlsoItems.size() : size);
			return new ArrayList<>(seeAlsoItems.subList(offset, size));
		}
		return null;
	}

	public void setSeeAlsoItems(ArrayList<SeeAlsoItem> seeAlsoItems, ArrayList<SeeAlsoItem> otherItems) {
		loadSeeAlsoRows(rootAdapter, videoInfo, seeAlsoItems, otherItems);
	}

	/**
	 * Refreshes only the changed slot, looking in the first line before the second; an action
	 * found in neither adapter is ignored.
	 */
	private void selectAction(Action action){
		if(firstLineAdapter.indexOf(action) >= 0){
			firstLineAdapter.notifyArrayItemRangeChanged(firstLineAdapter.indexOf(action), 1);
			return;
		}
		if(secondLineAdapter.indexOf(action) >= 0){
			secondLineAdapter.notifyArrayItemRangeChanged(secondLineAdapter.indexOf(action), 1);
		}
	}

	/**
	 * Follows the same pattern as the quality button: create and append once, then only update the
	 * text.
	 */
	public void updateAudioLangAction(String audioLang){
		if(audioLang != null) {
			try {
				if (audioLangAction == null) {
					audioLangAction = new ChangeAudioLangAction(getActivity(), audioLang);
					audioLangAction.setLabel2(getString(R.string.player_audio_lang_dialog_tv));
					audioLangAction.setId(666);
					secondLineAdapter.add(audioLangAction);
				} else {
					audioLangAction.setAudioLangText(audioLang);
				}
				if (secondLineAdapter != null)
					secondLineAdapter.notifyArrayItemRangeChanged(0, secondLineAdapter.size());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * "live" gets no rows and "tv" builds them here through populateSeeAlso. Every other media
	 * type loads on a new background thread through SeeAlsoLoader, which receives only the
	 * see-also list.
	 */
	private void loadSeeAlsoRows(ArrayObjectAdapter rootAdapter, VideoInfo videoInfo,
								 ArrayList<SeeAlsoItem> seeAlsoItems, ArrayList<SeeAlsoItem> otherItems) {
		if(videoInfo.getMediaType().equalsIgnoreCase("live")){
			return;
		}
		if (videoInfo.getMediaType().equalsIgnoreCase("tv")){
			populateSeeAlso(rootAdapter, videoInfo, seeAlsoItems, otherItems);
			return;
		}
		setOnItemViewClickedListener(itemClickListener);
		new Thread(new SeeAlsoLoader(this, seeAlsoItems, videoInfo, rootAdapter)).start();
	}

	/**
	 * States 0 and 1 pick the matching drawable index; any other state leaves the icon unchanged
	 * but still refreshes the button.
	 */
	public void setPlayPauseState(int state){
		if(playPauseAction != null){
			if(state == 0){
				playPauseAction.setIndex(0);
				playPauseAction.setIcon(playPauseAction.getDrawable(0));
			}else if(state == 1){
				playPauseAction.setIndex(1);
				playPauseAction.setIcon(playPauseAction.getDrawable(1));
			}
			selectAction(playPauseAction);
		}
	}

	/**
	 * Each step that is not held moves 0.5% of duration, clamped to 0..duration. For example,
	 * duration 200000 and position 199500 moving forward gives 200500, which is clamped to 200000.
	 * While holdSeek reports seeking, the position is sent unchanged. playerEvents must be
	 * non-null unless ignoreSeek is set.
	 */
	void seekWithStep(long currentPosition, long duration, boolean seekForward) {
		if (holdSeek != null){
			holding = holdSeek.isSeeking();
		}
		if(!ignoreSeek) {
			if (seekForward) {
				currentPosition = holding ? currentPosition : (long) (currentPosition + duration * 0.5 / 100);
				if (currentPosition > duration) {
					currentPosition = duration;
				}
			} else {
				currentPosition = holding ? currentPosition : (long) (currentPosition - duration * 0.5 / 100);
				if (currentPosition < 0) {
					currentPosition = 0;
				}
			}
			playerEvents.seekTo(currentPosition);
		}
		// Reset after every call, so ignoreSeek skips exactly one seek.
		ignoreSeek = false;
	}

	/**
	 * Returns the first case-insensitive match on the quality string, or null when none matches;
	 * qualityList must be non-null.
	 */
	Quality findQuality(String s, List<Quality> qualityList) {
		for (Quality quality : qualityList) {
			if (quality.getQualityString().equalsIgnoreCase(s)) {
				return quality;
			}
		}
		return null;
	}

	/**
	 * Returns null for null values, and a value that is not a List gives an empty option list.
	 * Quality elements contribute their quality string, String elements contribute themselves, and
	 * other elements are skipped. selectedIndex is the list position of the element equal to
	 * selected, or 0 if none; selected must be non-null whenever any option is built.
	 */
	TvDialogParams buildDialogParams(String selected, Object values, @StringRes int titleId, View.OnClickListener listener) {
		List<OptionItem> optionItems = new ArrayList();
		boolean scrollToItem = false;
		int selectedIndex = 0;
		if (values == null) {
			return null;
		}


		if (values instanceof List) {
			for (int i = 0; i < ((List) values).size(); i++) {
				String item = null;
				if (((List) values).get(i) instanceof Quality) {
					item = ((Quality) ((List) values).get(i)).getQualityString();
				} else if (((List) values).get(i) instanceof String) {
					item = (String)((List) values).get(i);
				}
				if (item != null) {
					optionItems.add(new OptionItem(item, listener));
					if (selected.equals(item)) {
						selectedIndex = i;
					}
				}
			}
		}

		TvDialogParams params = new TvDialogParams.Builder().withOptions(optionItems)
				.withDescription(getString(titleId))
				.withSelectedElementIndex(selectedIndex)
				.build();
		return params;
	}

	/**
	 * Returns at once for non-tv media. Rows are built only when seeAlsoItems is non-empty, and
	 * otherItems must then be non-null too. Each row is added on the UI thread, and only while the
	 * fragment is attached to an activity.
	 */
	private void populateSeeAlso(ArrayObjectAdapter rootAdapter, final VideoInfo videoInfo,
								 ArrayList<SeeAlsoItem> seeAlsoItems, ArrayList<SeeAlsoItem> otherItems){
		if (!videoInfo.getMediaType().equalsIgnoreCase("tv"))
			return;

		setOnItemViewClickedListener(itemClickListener);
		if (seeAlsoItems != null && seeAlsoItems.size() > 0) {
			ArrayObjectAdapter seeAlsoAdapter = new ArrayObjectAdapter(
					new SeeAlsoPresenter());
			for (SeeAlsoItem item : seeAlsoItems) {
				seeAlsoAdapter.add(item);
			}
			if(getActivity() != null && isAdded()) {
				String headerName = getString(R.string.see_also);
				// The header has id 0; the second row is added without a header.
				HeaderItem header = new HeaderItem(0, headerName);
				getActivity().runOnUiThread(new AddRowItemRunnable(this, rootAdapter, header, seeAlsoAdapter));
			}
			ArrayObjectAdapter anotherAdapter = new ArrayObjectAdapter(
					new SeeAlsoPresenter());
			for (SeeAlsoItem item : otherItems) {
				anotherAdapter.add(item);
			}
			if(getActivity() != null && isAdded()) {
				getActivity().runOnUiThread(new AddRowRunnable(this, rootAdapter, anotherAdapter));
			}
		}
	}

	public void showMidrollMarkers(List<Integer> markers){

		// Blocks a background calling thread until setupMidrollView releases the latch, so the
		// overlay exists before the dots are drawn. The UI thread does not wait.
		if(getMidrollView() == null && Looper.myLooper() != Looper.getMainLooper()) {
			try {
				midrollLatch.await();
			} catch (Throwable e) {
				// waiting failed; markers are posted anyway
			}
		}

		// The dots are always drawn on the main thread, whichever thread called.
		new Handler(Looper.getMainLooper()).post(new MidrollDotsRunnable(this, markers));
	}

	/**
	 * The context must be an activity, and the platform FragmentManager is used. Nothing is shown
	 * when params is null or a fragment with this tag already exists.
	 */
	public void showDialog(String dialogTag, TvDialogParams params, Context context) {

		if (params == null ){
			return;
		}
		if(context instanceof FragmentActivity || context instanceof Activity)
		{
			FragmentManager fragmentManager = ((Activity)context).getFragmentManager();

			try {
				//find previous if exists
				Fragment previous = fragmentManager.findFragmentByTag(dialogTag);
				if (previous != null) {
					return;
				}
				TvPlayerDialogFragment videoSettingsFragment = new TvPlayerDialogFragment();
				videoSettingsFragment.setParams(params);
				fragmentManager.beginTransaction().add(videoSettingsFragment, dialogTag).commitAllowingStateLoss();
				// Running pending transactions now registers the tag at once, so a quick second
				// call finds it and does not add a duplicate dialog.
				fragmentManager.executePendingTransactions();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Acts only when timeCheck has expired, holdSeek is set and ignoreSeek is false. A held rewind
	 * stops the hold seek and returns; a held fast-forward starts it. actionHeld and both actions
	 * must be non-null.
	 */
	public void handleHoldAction(Action actionHeld){
		if(timeCheck.expired()) {
			if (actionHeld.getId() == rewindAction.getId()) {
				if (holdSeek != null && !ignoreSeek) {
					holdSeek.onSeekStop();
					return;
				}
			}
			if (actionHeld.getId() == fastForwardAction.getId()) {
				if(holdSeek != null && !ignoreSeek) {
					holdSeek.onSeekStart();
				}
			}
		}
	}
}
