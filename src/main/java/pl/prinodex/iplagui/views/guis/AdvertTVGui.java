/*
 * Advert overlay for the TV layout gui_tv_advert, with only a countdown text and a focusable
 * remove-ads button. It enters immersive mode, forces the content visible and cancels the hide
 * timer the base constructor scheduled, so it stays on screen. Buffer updates post a CountdownTask
 * with the position. It has no sandbox or volume button and returns null for both.
 */
package pl.prinodex.iplagui.views.guis;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import pl.prinodex.flexigui.FlexiGuiToPlayerEvents;
import pl.prinodex.flexigui.utils.GuiUpdateCallback;
import pl.prinodex.iplagui.R;

public class AdvertTVGui extends AbstractGui{
    public AdvertTVGui(Context context) {
        this(context, null, null);
    }

    public AdvertTVGui(Context context, GuiState state , GuiUpdateCallback updateCallback)
    {
        super(context, state, updateCallback);
        findViews();
        bindClickListeners();
        this.enterImmersiveMode();
        // These two steps override the visibility applyState took from the incoming state and
        // cancel the base constructor's scheduleHide, so the overlay is never auto-hidden.
        this.contentView.setVisibility(VISIBLE);
        handler.removeCallbacks(hideRunnable);
    }

    private void findViews() {
        timeLeftText = (TextView) findViewById(R.id.advert_BottomHud_TimeLeft);
        removeAdsButton = (Button) findViewById(R.id.advert_BottomHud_GetRidOfAds_tv);
    }

    private void bindClickListeners() {
        removeAdsButton.setOnClickListener(removeAdsClickListener);
        // Taking focus at once lets key navigation activate the button without any touch.
        removeAdsButton.requestFocus();
    }

    TextView timeLeftText;

    private Button removeAdsButton;

    /**
     * Bound to removeAdsButton, the only clickable control in this layout.
     */
    private View.OnClickListener removeAdsClickListener = new AdvertClickListener(this);




    @Override
    public void setGuiEventListener(FlexiGuiToPlayerEvents player) {
        this.player = player;
    }

    @Override
    public void onTimeUpdated(long playbackTime, long duration) {
        super.onTimeUpdated(playbackTime, duration);
    }

    @Override
    int getBottomHeight() {
        return 0;
    }

    @Override
    public int getId() {
        return R.layout.gui_tv_advert;
    }

    @Override
    public RelativeLayout getSandBox() {
        return null;
    }

    @Override
    public ImageButton getVolumeButton() {
        return null;
    }

    @Override
    public void onBufferUpdated(long position, long duration){
        super.onBufferUpdated(position, duration);
        this.post(new CountdownTask(this, position));
    }

    @Override
    public void onPositionChanged(long position) {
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
        return true;
    }

    @Override
    public void onPlaybackResumed() {

    }

    @Override
    public void onLoading() {

    }
}
