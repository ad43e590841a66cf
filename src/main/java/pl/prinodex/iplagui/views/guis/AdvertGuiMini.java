/*
 * Compact advert overlay using gui_advert_mini. It looks up the HUD views and wires listeners like
 * the full advert gui, but has no close button and uses the Mini listener classes. It leaves
 * immersive mode on construction and reports immersive as disabled, so the system bars stay shown.
 * Buffer updates post a MiniAdTimeLeftUpdater, the remove-ads control appears on the first
 * position change, and getBottomHeight measures the bottom bar on demand.
 */
package pl.prinodex.iplagui.views.guis;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import pl.prinodex.flexigui.FlexiGuiToPlayerEvents;
import pl.prinodex.flexigui.utils.GuiUpdateCallback;
import pl.prinodex.iplagui.R;

public class AdvertGuiMini extends AbstractGui{
    public AdvertGuiMini(Context context) {
        this(context, null, null);
    }

    /**
     * exitImmersiveMode does not consult isImmersiveEnabled. This call therefore always restores
     * the system bars, even if a previous gui hid them.
     */
    public AdvertGuiMini(Context context, GuiState state , GuiUpdateCallback updateCallback)
    {
        super(context, state, updateCallback);

        findViews();
        bindClickListeners();
        this.exitImmersiveMode();

    }

    private void findViews() {
        volumeButton = (ImageButton) findViewById(R.id.advert_BottomHud_Volume);
        sandbox = (RelativeLayout) findViewById(R.id.gui_sandbox);
        timeLeftText = (TextView) findViewById(R.id.advert_BottomHud_TimeLeft);
        removeAdsButton = (ImageView) findViewById(R.id.advert_BottomHud_GetRidOfAds);
        fullscreenButton = (ImageButton) findViewById(R.id.advert_BottomHud_Fullscreen);
        bottomBar = (RelativeLayout) findViewById(R.id.gui_bottom);
        playButton = (ImageView)findViewById(R.id.advert_BottomHud_Play);
        // INVISIBLE rather than GONE, so the button keeps its slot in the bottom bar until
        // onPositionChanged reveals it.
        removeAdsButton.setVisibility(INVISIBLE);
    }

    private void bindClickListeners() {
        volumeButton.setOnClickListener(volumeClickListener);
        sandbox.setOnClickListener(sandboxClickListener);
        removeAdsButton.setOnClickListener(removeAdsClickListener);
        fullscreenButton.setOnClickListener(fullscreenClickListener);
        playButton.setOnClickListener(playClickListener);
    }

    /**
     * Package-private so helper classes in this package can reach the volume button and the
     * countdown text.
     */
    ImageButton volumeButton;
    private RelativeLayout sandbox;
    TextView timeLeftText;
    private RelativeLayout bottomBar;
    private ImageView playButton;

    private ImageView removeAdsButton;
    private View.OnClickListener playClickListener = new MiniAdPlayClickListener(this);

    /**
     * The fullscreen button is wired to MiniAdSkipClickListener, not to a fullscreen toggle.
     */
    private View.OnClickListener fullscreenClickListener = new MiniAdSkipClickListener(this);

    private ImageView fullscreenButton;
    private View.OnClickListener removeAdsClickListener = new MiniAdRemoveClickListener(this);


    private View.OnClickListener sandboxClickListener = new MiniAdClickListener(this);


    @Override
    public void setGuiEventListener(FlexiGuiToPlayerEvents player) {
        this.player = player;
    }

    @Override
    public void onTimeUpdated(long playbackTime, long duration) {
        super.onTimeUpdated(playbackTime, duration);
    }

    public boolean isPlayIconShown(){
        return playButton.getVisibility() ==  VISIBLE;
    }
    public void setPlayIconVisible(boolean visible)
    {
        playButton.setVisibility( visible ? VISIBLE : GONE);
    }



    @Override
    public void onPlaybackPaused() {
        super.onPlaybackPaused();
        setPlayIconVisible(true);
    }

    /**
     * A measured height of 0 means the bar has not been measured yet. measure(0, 0) passes
     * UNSPECIFIED specs, which yields its natural height; after layout the cached value is
     * returned directly.
     */
    @Override
    int getBottomHeight() {
        if (bottomBar.getMeasuredHeight() == 0) {
            bottomBar.measure(0, 0);
        }
        return bottomBar.getMeasuredHeight();
    }

    @Override
    public int getId() {
        return R.layout.gui_advert_mini;
    }

    @Override
    public RelativeLayout getSandBox() {
        return this.sandbox;
    }

    @Override
    public ImageButton getVolumeButton() {
        return this.volumeButton;
    }

    @Override
    public void onBufferUpdated(long position, long duration){

        super.onBufferUpdated(position, duration);
        // Runs after the base records the buffered time and hands the position to the countdown
        // updater on this view's queue.
        this.post(new MiniAdTimeLeftUpdater(this, position));
    }

    @Override
    public void onPositionChanged(long position) {
        // One-shot reveal: after the first position change the button is VISIBLE and this check
        // stops doing work.
        if(removeAdsButton.getVisibility() == INVISIBLE)
        {
            removeAdsButton.setVisibility(VISIBLE);
        }
    }

    @Override
    void onControlsShown(boolean show) {

    }

    @Override
    void refreshLayout() {

    }

    @Override
    SeekBar getSeekBar() {
        return null;
    }

    @Override
    public boolean isImmersiveEnabled() {
        // False makes enterImmersiveMode a no-op if it is ever called on this gui.
        return false;
    }

    @Override
    public void onPlaybackResumed() {

    }

    @Override
    public void onLoading() {

    }
}
