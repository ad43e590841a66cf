/*
 * Mutable holder passed between a gui and the guis that replace it. It carries playback position
 * and duration, language and quality lists with their selections, aspect, ad positions, settings
 * and click listeners. AbstractGui writes into it from player callbacks and returns the same
 * instance through getState. All fields are plain unsynchronized writes.
 */
package pl.prinodex.iplagui.views.guis;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexidata.VideoInfo;
import pl.prinodex.flexidata.quality.Quality;
import pl.prinodex.flexigui.utils.ASPECT;
import pl.prinodex.flexigui.utils.GuiConfig;

public class GuiState {
    public List<Quality> languages;
    public Quality selectedLang;
    public List<Quality> qualities;
    public List<Integer> adPositions;
    public Quality selectedQuality;
    public VideoInfo videoInfo;
    public ASPECT selectedAspect;
    public View.OnClickListener closeListener;
    public View.OnClickListener tvListener;
    public View.OnClickListener seeAlsoListener;
    public View.OnClickListener fullScreenListener;
    /**
     * Starts empty rather than null, so addSetting and removeSetting can use it directly.
     */
    public List<CustomModule.SettingItem> settings = new ArrayList<>();
    public int[] sizes;

    public static final String TYPE_VOD = "vod";
    public static final String TYPE_LIVE = "live";
    public static final String TYPE_MOVIE = "movie";
    public static final String TYPE_TV = "tv";

    /**
     * Written by AbstractGui.getState and read by applyState to restore the content view's
     * visibility.
     */
    boolean visible;

    boolean controlsLocked = false;

    long positionMs = 0;

    long durationMs = -80;

    /**
     * Returns the first setting whose title equals the fixed string, ignoring case. Returns null
     * when none matches or the list is null or empty.
     */
    public CustomModule.SettingItem getSubtitleSize() {
        if (settings != null && settings.size() > 0) {
            for (CustomModule.SettingItem settingItem : settings) {
                if (settingItem.getTitle().equalsIgnoreCase("Rozmiar\nnapis\u00f3w")) {
                    return settingItem;
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getSubtitleSize, matched against a different fixed title.
     */
    public CustomModule.SettingItem getSubtitles() {
        if (settings != null && settings.size() > 0) {
            for (CustomModule.SettingItem settingItem : settings) {
                if (settingItem.getTitle().equalsIgnoreCase("Napisy")) {
                    return settingItem;
                }
            }
        }
        return null;
    }

    /**
     * Overwrites all four listener fields with what the config returns for each key. A second call
     * replaces the earlier listeners.
     */
    public void setStartConfig(GuiConfig startConfig) {
        closeListener = startConfig.getListener("CLOSE");
        tvListener = startConfig.getListener("TV");
        seeAlsoListener = startConfig.getListener("SEE_ALSO");
        fullScreenListener = startConfig.getListener("fullScreen");
    }
}
