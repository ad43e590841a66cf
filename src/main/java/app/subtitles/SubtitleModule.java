/*
 * Plugs subtitles into the host player's module interface. It owns a TextView, a SubtitleManager
 * wired to that view through SubtitleViewBinder, and the settings menus for language and size. The
 * constructor loads the forced track and marks playback as started; the host then calls
 * setListener, calls setFlag with the playback position, and calls hide to open the settings.
 * setFlag hides subtitles outside full view or during adverts, and otherwise forwards the position
 * in milliseconds. Setting choices come back through LanguageSettingListener and
 * SizeSettingListener, which act on this module's package-private fields.
 */
package app.subtitles;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexidataadapter.media.Subtitle;

/**
 * Module providing subtitles support.
 */
public class SubtitleModule implements CustomModule {
    private List<Subtitle> subtitles;
    private String currentSize;

    TextView textView;
    private SubtitleManager.SubtitleView subtitleView = new SubtitleViewBinder(this);
    SubtitleManager subtitleManager;
    private Context context;

    CustomEventListener eventListener;
    ExternalEventListener externalListener;
    SettingItem sizeSettingItem;

    public SubtitleModule(String size, List<Subtitle> subtitles, Context context, boolean enabled) {
        this.currentSize = size;
        this.subtitles = subtitles;
        this.context = context;
        this.subtitleManager = new SubtitleManager(subtitleView);
        this.subtitleManager.setSubtitles(subtitles);
        subtitleManager.startPlayback();
        createTextView(context);
        // Only sets the manager's flag; display still waits for activate, which setFlag calls.
        setSubtitlesEnabled(enabled);
    }


    @Override
    public void hide() {
        showSettings();
    }

    private void setSubtitlesEnabled(boolean enabled) {
        subtitleManager.setEnabled(enabled);
    }

    /**
     * Drops host references; later binder calls return early because textView is null.
     */
    @Override
    public void release() {

        eventListener = null;
        externalListener = null;
        context = null;
        textView = null;
    }

    /**
     * Track names in list order, followed by the off label, which LanguageSettingListener treats
     * as disabling.
     */
    private List<String> buildLanguageOptions() {
        List<String> options = new ArrayList<>();
        for (Subtitle subtitle : subtitles) {
            options.add(subtitle.name);
        }
        options.add(SubtitleLabels.LABEL_OFF);
        return options;
    }

    /**
     * Largest first; each entry must match a case in applySize to have any effect.
     */
    private List<String> buildSizeOptions() {
        List<String> options = new ArrayList<>();
        options.add(SubtitleLabels.SIZE_XLARGE);
        options.add(SubtitleLabels.SIZE_LARGE);
        options.add(SubtitleLabels.SIZE_MEDIUM);
        options.add(SubtitleLabels.SIZE_SMALL);
        return options;
    }

    @Override
    public void setExternalListener(ExternalEventListener externalEventListener) {
        externalListener = externalEventListener;
    }

    @Override
    public void setListener(CustomEventListener customEvent) {
        // setText and showSettings call this listener without a null check, so it must be set
        // before either runs; the host is told right away that the module is ready.
        eventListener = customEvent;
        eventListener.onModuleReady(this);
    }

    @Override
    public void setActionListener(ModuleActionListener moduleActionListener) {

    }

    @Override
    public void setSize(int width, int height) {

    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setVisible(boolean visible) {

    }

    @Override
    public void show() {

    }

    @Override
    public void setFlag(int positionInSeconds, boolean hasAdvert) {
        // Without a listener the view state is unknown, so the tick is ignored.
        if (eventListener == null) return;

        State customModuleState = eventListener.getState();
        // Anything other than full view, or an advert, hides and deactivates the subtitles; the
        // next qualifying tick activates them again.
        if (customModuleState.viewState != CustomModule.VIEW_STATE.FULL || customModuleState.playbackState == CustomModule.PLAYBACK_STATE.ADVERT) {
            subtitleManager.hide();
            return;
        }
        subtitleManager.activate();
        // Converts seconds to milliseconds, for example 12 to 12000; steps of one second stay
        // under updatePosition's 1500 ms seek threshold.
        subtitleManager.updatePosition(positionInSeconds * 1000);
    }

    private void createTextView(Context context) {
        textView = new TextView(context);
        // White text with a black drop shadow stays readable over any video frame.
        textView.setShadowLayer(1.0f, 3.0f, 3.0f, Color.BLACK);
        textView.setTextColor(Color.WHITE);
        applySize(currentSize);
    }

    /**
     * Maps a label to an sp size, for example the medium label to 25 sp; null or unrecognised
     * labels keep the current size.
     */
    void applySize(String size) {
        if (size == null)
            return;
        switch (size) {
            case SubtitleLabels.SIZE_XLARGE:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
                break;
            case SubtitleLabels.SIZE_LARGE:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                break;
            case SubtitleLabels.SIZE_MEDIUM:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                break;
            case SubtitleLabels.SIZE_SMALL:
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                break;
        }

    }


    private void showSettings() {
        // When enabled, the current choice shows the forced or default track's name; otherwise it
        // shows the off label.
        String currentSubLanguage = subtitleManager.isEnabled() ? subtitleManager.getForcedSubtitle().name : SubtitleLabels.LABEL_OFF;

        eventListener.onSettingClicked(new SettingItem(

                context.getString(ResourceIds.StringIds.subtitles),
                currentSubLanguage,
                context.getString(ResourceIds.StringIds.select_subtitles),
                buildLanguageOptions(),
                new LanguageSettingListener(this)));

        // Kept in a field so LanguageSettingListener can reopen or refresh it after a language
        // change.
        sizeSettingItem = new SettingItem(
                context.getString(ResourceIds.StringIds.subtitles_size),
                currentSize,
                context.getString(ResourceIds.StringIds.select_subtitles_size),
                buildSizeOptions(),
                new SizeSettingListener(this));

        // The size menu is offered only while subtitles are enabled.
        if (subtitleManager.isEnabled()) {
            eventListener.onSettingClicked(sizeSettingItem);
        }
    }
}
