/*
 * Fluent builder for GuiConfig. Each setter returns this so calls chain, and options left unset
 * default to false, false and a null aspect.
 */
package pl.prinodex.flexigui.utils;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class GuiConfigBuilder {

    private boolean fullScreen;
    private boolean controls;
    private ASPECT aspect;
    private Map<String, View.OnClickListener> listeners = new HashMap<>();

    public GuiConfigBuilder setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        return this;
    }

    public GuiConfigBuilder setControls(boolean controls) {
        this.controls = controls;
        return this;
    }

    public GuiConfigBuilder setAspect(ASPECT aspect) {
        this.aspect = aspect;
        return this;
    }

    public GuiConfigBuilder setCloseListener(View.OnClickListener listener) {
        setListener(GuiConfig.CLOSE_KEY, listener);
        return  this;
    }

    public GuiConfigBuilder setListener(String key, View.OnClickListener listener) {
        // A repeated key replaces the earlier listener; setCloseListener is this call with
        // GuiConfig.CLOSE_KEY.
        this.listeners.put(key, listener);
        return  this;
    }

    public GuiConfig build() {
        // Passes its own map, so every GuiConfig built here shares that map with the builder.
        return new GuiConfig(fullScreen, controls, listeners, aspect);
    }

}
