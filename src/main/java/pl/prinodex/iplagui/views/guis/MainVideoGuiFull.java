/*
 * Adds a title, an age-restriction badge and a settings panel to MainVideoGui. The constructor
 * builds the GuiSettings panel hidden, from the GuiState settings and the current quality, audio
 * and aspect choices, so the panel exists before subclasses call findViews. findViews places the
 * panel in the sandbox and pins the sandbox to the top. showSettings and hideSettings work as a
 * pair: they hide or restore the top layout and pause or restart the auto-hide timer while the
 * panel is open. Quality and audio list changes are pushed into the panel as they arrive.
 */
package pl.prinodex.iplagui.views.guis;

import android.content.Context;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexidata.VideoInfo;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexigui.utils.GuiHelpers;
import pl.prinodex.flexigui.utils.GuiUpdateCallback;
import pl.prinodex.iplagui.R;
import pl.prinodex.iplagui.components.settings.GuiSettings;
import pl.prinodex.iplagui.components.settings.GuiSettingsListener;

/**
 * Class provides default GUI (heads up display) for playing content.
 */
public abstract class MainVideoGuiFull extends MainVideoGui {

    TextView titleText;

    ImageButton settingsButton;

    /**
     * Created once in the constructor and reused. The same instance is added to the sandbox again
     * when the sandbox has been emptied.
     */
    protected GuiSettings settings;

    ImageView ageRestrictionView;

    private OnClickListener settingsClickListener;
    private GuiSettingsListener settingsListener;

    //------------------------------------------------------------
    // Constructors
    //------------------------------------------------------------

    public MainVideoGuiFull(Context context, GuiState state, GuiUpdateCallback gb) {
        super(context, state, gb);

        settingsClickListener = new ToggleVisibilityListener(this);
        settingsListener = new FullGuiSettingsListener(this);

        // Must come before findViews in subclass constructors, since findViews adds this panel to
        // the sandbox.
        initSettings();
    }

    //-------------------------------------
    // Internal functionality
    //-------------------------------------

    @Override
    void onControlsShown(boolean shown) {
        super.onControlsShown(shown);
    }

    @Override
    void scheduleHide() {
        super.scheduleHide();

        settingsButton.setOnClickListener(settingsClickListener);
    }

    @Override
    void findViews() {
        super.findViews();

        titleText = (TextView) findViewById(R.id.gui_vod_title);
        settingsButton = (ImageButton) findViewById(R.id.video_BottomHud_Settings);
        ageRestrictionView = (ImageView) findViewById(R.id.gui_vod_age_restriction);

        // Without video info, the title and badge keep their layout defaults. setVideoInfo later
        // posts a RefreshMetadata.
        if (state.videoInfo != null) {
            titleText.setText(state.videoInfo.getTitle());
            setAgeRestrictionImage(state.videoInfo.getAgeRestriction());
        }

        // settings also uses sandbox
        sandBox.addView(settings);
        alignSandBoxTop();
    }

    //-------------------------------------
    // Overridden / interface methods
    //-------------------------------------

    @Override
    public void onQualitiesAvailable(List<Quality> qualities, Quality selected) {
        super.onQualitiesAvailable(qualities, selected);
        // Only the audio options are refreshed on this callback; the quality options follow
        // onQualityListChanged.
        settings.setAudioOptions(getAvailableAudioLangsStr(), getSelectedLangStr());
    }

    @Override
    public void onQualityListChanged(List<Quality> qualities, Quality selected) {
        super.onQualityListChanged(qualities, selected);
        settings.setQualityOptions(getAvailableQualitiesStr(), getSelectedQualityStr());
    }

    /**
     * True makes AdMarkersUpdater size the markers against the real display width.
     */
    @Override
    public boolean isImmersiveEnabled() {
        return true;
    }

    @Override
    public void addSetting(CustomModule.SettingItem item) {
        // Items that contains already finds are ignored. A new item is stored in state and handed
        // to the panel as a one-item list.
        if (!state.settings.contains(item)) {
            state.settings.add(item);
            List<CustomModule.SettingItem> l = new ArrayList<>();
            l.add(item);
            settings.setItems(l);
        }
    }

    @Override
    protected void applyState(GuiState state) {
        super.applyState(state);
    }

    @Override
    public void setVideoInfo(VideoInfo videoInfo) {
        super.setVideoInfo(videoInfo);
        if (videoInfo != null) {
            // Null info skips the refresh post.
            handler.post(new RefreshMetadata(this));
        }
    }

    //-------------------------------------
    // Internal functionality
    //-------------------------------------

    /**
     * Align RelativeLayout of sandBox to top of parent RelativeLayout.
     */
    private void alignSandBoxTop()
    {
        // The existing params are changed in place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sandBox.getLayoutParams();
        // Adds the rule to the sandbox's existing params, so the sandbox must already carry
        // RelativeLayout params or the cast fails.
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
    }

    private void initSettings() {
        settings = createSettings();
        // Starts GONE; showSettings makes it visible.
        settings.setVisibility(GONE);
    }

    private GuiSettings createSettings() {
        GuiSettings settings;
        settings = new GuiSettings(getContext(), settingsListener);
        settings.setItems(state.settings);
        settings.setQualityOptions(getAvailableQualitiesStr(), getSelectedQualityStr());
        settings.setAudioOptions(getAvailableAudioLangsStr(), getSelectedLangStr());
        // In this class the aspect choices come from a helper list and are set only here, unlike
        // quality and audio, which are refreshed by callbacks.
        settings.setAspectOptions(GuiHelpers.getAspectsString(), getSelectedAspectStr());
        return settings;
    }

    protected void showSettings() {
        setTopLayoutVisible(false);
        // Cancels the auto-hide so the HUD stays up while the panel is open; hideSettings restarts
        // the timer.
        cancelHide();
        // The panel is added again only when the sandbox is empty, so it is not added twice.
        if (sandBox.getChildCount() == 0) {
            sandBox.addView(settings);
        }
        settings.setVisibility(VISIBLE);
        // showItems receives the full stored list each time the panel opens.
        settings.showItems(state.settings);
    }

    final void hideSettings() {
        setTopLayoutVisible(true);
        restartHideTimer();
        settings.setVisibility(GONE);
    }

    /** Enables / disables top layout holding informations such as video name, age restriction that we want to display on top. */
    abstract void setTopLayoutVisible(boolean visible);

    final void setAgeRestrictionImage(int ageRestriction) {
        // Returns when findViews has not yet found the badge view.
        if (ageRestrictionView == null) {
            return;
        }
        // Only 7, 12, 16 and 18 set a badge. Any other value leaves whatever image the view
        // already shows.
        switch (ageRestriction) {
            case 7: {
                ageRestrictionView.setImageDrawable(getResources().getDrawable(
                        R.drawable.age_restriction_7));
                break;
            }
            case 12: {
                ageRestrictionView.setImageDrawable(getResources().getDrawable(
                        R.drawable.age_restriction_12));
                break;
            }
            case 16: {
                ageRestrictionView.setImageDrawable(getResources().getDrawable(
                        R.drawable.age_restriction_16));
                break;
            }
            case 18: {
                ageRestrictionView.setImageDrawable(getResources().getDrawable(
                        R.drawable.age_restriction_18));
                break;
            }
            default: {
                break;
            }
        }
    }

}
