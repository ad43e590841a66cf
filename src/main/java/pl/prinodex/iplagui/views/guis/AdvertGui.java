/*
 * Full-screen advert overlay on top of AbstractGui. After the base constructor inflates
 * gui_advert, it looks up the HUD views, wires the click listeners and enters immersive mode. The
 * remove-ads control starts INVISIBLE and appears on the first position change. Buffer updates
 * post an AdTimeLeftUpdater with the given position, and a pause shows the play icon. The close
 * button takes its listener from the GuiState passed in, so that state supplies the close
 * behaviour.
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

public class AdvertGui extends AbstractGui {
    /**
     * Passes a null state and a null callback. The base then makes a fresh GuiState whose
     * closeListener is null, and updateCallback stays null.
     */
    public AdvertGui(Context context) {
        this(context, null, null);
    }

    /**
     * findViews must precede bindClickListeners, which dereferences every view found. Both run
     * after super, so contentView is already attached and findViewById can reach it.
     */
    public AdvertGui(Context context, GuiState state, GuiUpdateCallback updateCallback) {
        super(context, state, updateCallback);
        findViews();
        bindClickListeners();
        this.enterImmersiveMode();
    }

    private void findViews() {
        volumeButton = (ImageButton) findViewById(R.id.advert_BottomHud_Volume);
        sandbox = (RelativeLayout) findViewById(R.id.gui_sandbox);
        timeLeftText = (TextView) findViewById(R.id.advert_BottomHud_TimeLeft);
        removeAdsButton = (ImageView) findViewById(R.id.advert_BottomHud_GetRidOfAds);
        closeButton = (ImageView) findViewById(R.id.advert_TopHud_Close);
        fullscreenButton = (ImageButton) findViewById(R.id.advert_BottomHud_Fullscreen);
        bottomBar = (RelativeLayout) findViewById(R.id.gui_bottom);
        playButton = (ImageView) findViewById(R.id.advert_BottomHud_Play);
        // INVISIBLE still takes up layout space, so the bar does not reflow when onPositionChanged
        // reveals the button.
        removeAdsButton.setVisibility(INVISIBLE);
    }

    private void bindClickListeners() {
        volumeButton.setOnClickListener(volumeClickListener);
        sandbox.setOnClickListener(sandboxClickListener);
        removeAdsButton.setOnClickListener(removeAdsClickListener);
        closeButton.setOnClickListener(state.closeListener);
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
    private ImageView closeButton;
    private RelativeLayout bottomBar;
    private ImageView playButton;

    private ImageView removeAdsButton;

    private View.OnClickListener playClickListener = new AdPlayClickListener(this);

    /**
     * Despite the field name, the fullscreen button is bound to an AdSkipClickListener.
     */
    private View.OnClickListener fullscreenClickListener = new AdSkipClickListener(this);


    private ImageView fullscreenButton;
    private View.OnClickListener removeAdsClickListener = new AdRemoveClickListener(this);

    private View.OnClickListener sandboxClickListener = new AdClickListener(this);

    @Override
    public void setGuiEventListener(FlexiGuiToPlayerEvents player) {
        this.player = player;
    }

    @Override
    public void onTimeUpdated(long playbackTime, long duration) {
        super.onTimeUpdated(playbackTime, duration);
    }

    public boolean isPlayIconShown() {
        return playButton.getVisibility() == VISIBLE;
    }

    public void setPlayIconVisible(boolean visible) {
        playButton.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Base handling runs first. The play icon is then made visible on top of the revealed
     * controls.
     */
    @Override
    public void onPlaybackPaused() {
        super.onPlaybackPaused();
        setPlayIconVisible(true);
    }

    @Override
    public int getId() {
        return R.layout.gui_advert;
    }

    @Override
    public RelativeLayout getSandBox() {
        return this.sandbox;
    }

    @Override
    public ImageButton getVolumeButton() {
        return this.volumeButton;
    }

    /**
     * The base records the buffered time. The position passed here goes to an AdTimeLeftUpdater
     * posted to this view's message queue.
     */
    @Override
    public void onBufferUpdated(long position, long duration) {

        super.onBufferUpdated(position, duration);
        this.post(new AdTimeLeftUpdater(this, position));
    }

    /**
     * Only the first call changes anything, because once the button is VISIBLE the check skips
     * further work.
     */
    @Override
    public void onPositionChanged(long position) {
        if (removeAdsButton.getVisibility() == INVISIBLE) {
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

    /**
     * Returning true lets the constructor's enterImmersiveMode call actually hide the system bars.
     */
    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    int getBottomHeight() {
        return 0;
    }

    @Override
    public void onPlaybackResumed() {

    }

    @Override
    public void onLoading() {

    }

    /**
     * Clears the sandbox click handler, so taps there no longer reach the AdClickListener.
     */
    public void disableSandboxClick() {
        sandbox.setOnClickListener(null);
    }
}
