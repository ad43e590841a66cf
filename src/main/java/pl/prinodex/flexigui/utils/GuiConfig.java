/*
 * Holds the GUI options built by GuiConfigBuilder: full-screen and controls switches, an aspect
 * ratio, and click listeners keyed by string.
 */
package pl.prinodex.flexigui.utils;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class GuiConfig {
    public static final String CLOSE_KEY = "close";
    public static final String FULL_SCREEN_KEY = "fullScreen";

    private boolean fullScreenEnabled;
    private boolean controlsEnabled;
    private ASPECT aspect;

    private Map<String, View.OnClickListener> listeners = new HashMap<>();

    public GuiConfig(boolean fullScreenEnabled, boolean controlsEnabled, Map<String, View.OnClickListener> listeners, ASPECT aspect) {
        this.fullScreenEnabled = fullScreenEnabled;
        this.controlsEnabled = controlsEnabled;
        // The initial empty map is replaced by the caller's map instance, not a copy. Later
        // changes to that map, including further setListener calls on the builder, show up here,
        // and a null map makes lookups throw NullPointerException.
        this.listeners = listeners;
        this.aspect = aspect;
    }

    public boolean isFullScreenEnabled() {
        return fullScreenEnabled;
    }

    public boolean areControlsEnabled() {
        return controlsEnabled;
    }

    public ASPECT getAspect() {
        return aspect;
    }


    @Deprecated
    public View.OnClickListener getClosePlayerListener() {
        return listeners.get(CLOSE_KEY);
    }

    public View.OnClickListener getListener(String key) {
        // Returns null both for a missing key and for a key mapped to null.
        if (listeners.containsKey(key)) {
            return listeners.get(key);
        }

        return null;
    }
}
