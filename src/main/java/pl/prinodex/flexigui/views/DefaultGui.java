/*
 * A player control overlay built by inflating default_gui into itself, holding a title, a time
 * text, a seek bar, a play button and a loading wheel. The player drives it through the
 * FlexiPlayerToGuiEvents callbacks, and user actions go back through the FlexiGuiToPlayerEvents
 * listener. Updates are posted to a main-looper handler, and helper classes such as TitleUpdater,
 * TimeUpdater, SeekListener and PlayClickListener read the package-private fields directly. The
 * time display depends on the duration last stored by setDuration, which stays 0 until that call
 * arrives.
 */
package pl.prinodex.flexigui.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import pl.prinodex.flexidata.VideoInfo;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexidata.sources.Ad;
import pl.prinodex.flexigui.FlexiGuiToPlayerEvents;
import pl.prinodex.flexigui.FlexiPlayerToGuiEvents;
import pl.prinodex.flexigui.R;

public class DefaultGui extends RelativeLayout implements FlexiPlayerToGuiEvents {

	private Button playButton;
	private ProgressBar wheel;
	private View layout;
	/**
	 * Package-private because TitleUpdater and TimeUpdater write to these views.
	 */
	TextView title, time;
	SeekBar progress;
	private Handler handler;
	/**
	 * Stays null until setGuiEventListener is called; PlayClickListener checks for null before
	 * use.
	 */
	FlexiGuiToPlayerEvents guiEventListener;
	/**
	 * Set only by setDuration and read by TimeUpdater as the total time and the base for the
	 * percentage.
	 */
	long duration;
	private long bitrate;

	/**
	 * Forwards user changes of the progress bar to the player
	 */
	SeekBar.OnSeekBarChangeListener seekListener = new SeekListener(this);

	/**
	 * Forwards clicks on the play button to the player
	 */
	private View.OnClickListener clickListener = new PlayClickListener(this);

	/**
	 * initViews must run before bindListeners, because playButton and progress are null until
	 * initViews finds them.
	 */
	public DefaultGui(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initViews();
		bindListeners();
	}

	/**
	 * Assign click listeners to
	 * play and progress
	 */
	private void bindListeners() {
		playButton.setOnClickListener(clickListener);
		progress.setOnSeekBarChangeListener(seekListener);
	}

	public DefaultGui(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
		bindListeners();
	}

	/**
	 * Inflate view and set references
	 */
	private void initViews() {

		// The layout is inflated without attaching and then added explicitly, so this view becomes
		// its parent.
		layout = LayoutInflater.from(getContext()).inflate(R.layout.default_gui, this, false);
		addView(layout);

		// Bound to the main looper, so posts made from any thread run on the UI thread.
		handler = new Handler(Looper.getMainLooper());

		// These lookups search the subtree added above, so they work only after the addView call.
		time = (TextView) findViewById(R.id.gui_time);
		title = (TextView) findViewById(R.id.gui_title);
		playButton = (Button) findViewById(R.id.gui_play);
		progress = (SeekBar) findViewById(R.id.gui_progress);
		wheel = (ProgressBar) findViewById(R.id.gui_wheel);

	}

	/**
	 * This is the only constructor that sets the view to VISIBLE explicitly; DefaultGuiFragment
	 * and SimplePlayer both use it.
	 */
	public DefaultGui(Context context) {
		super(context);
		initViews();
		bindListeners();
		setVisibility(VISIBLE);
	}

	@Override
	public void setBitrate(int bitrate) {
		this.bitrate = bitrate;
	}

	@Override
	public void setGuiEventListener(FlexiGuiToPlayerEvents listener) {
		this.guiEventListener = listener;
	}

	@Override
	public void setVideoInfo(VideoInfo videoInfo) {
		// A null info is dropped here, so TitleUpdater never receives null.
		if (videoInfo == null) {
			return;
		}
		handler.post(new TitleUpdater(this, videoInfo));
	}

	@Override
	public void setAdPositions(List<Integer> positions) {
		// do nothing
	}

	@Override
	public void setQualities(List<Quality> qualities, Quality current) {
		// do nothing
	}

	@Override
	public void setAudio(List<Quality> audio, Quality current) {
		// do nothing
	}

	@Override
	public void showAd(Ad ad) {
		// do nothing
	}

	@Override
	public void onPlaybackCompleted() {
		// do nothing
	}

	@Override
	public boolean isVisible() {
		// Always returns false, whatever the view's actual visibility is.
		return false;
	}

	@Override
	public void setDuration(long duration, long buffered) {
		// The buffered amount is not kept; only the total duration is stored.
		this.duration = duration;
	}

	@Override
	public void setTime(long time, long duration) {
		// The duration argument is ignored. TimeUpdater uses the duration field, so a duration of
		// 0 stays until setDuration is called.
		handler.post(new TimeUpdater(this, time));
	}

	@Override
	public void onSeek(long millis) {
		// do nothing
	}

	@Override
	public void hideLoading() {
		// Posted to the main looper, like the time and title updates, as Android views may only be
		// changed on the UI thread.
		handler.post(() -> wheel.setVisibility(View.GONE));
	}

	@Override
	public void showLoading() {
		handler.post(() -> wheel.setVisibility(View.VISIBLE));
	}

	@Override
	public void onPlaybackStarted() {
		// do nothing
	}

	@Override
	public void onPlaybackPaused() {
		// do nothing
	}
}
