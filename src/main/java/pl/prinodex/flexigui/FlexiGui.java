/*
 * Contract for a GUI component that is configured by a GuiConfig, shown or hidden, and exposed as
 * a support Fragment, with external-event and surface listeners set through setters.
 */
package pl.prinodex.flexigui;

import android.support.v4.app.Fragment;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexigui.utils.GuiConfig;

public interface FlexiGui {

    /**
     * Interface fields are implicitly public static final, so every implementation shares this
     * constant of -80.
     */
    long offsetValue = -80L;

    void release();
    void clear();
    void configure(GuiConfig guiConfig);
    void setFlags(boolean isNetworkAvailable, boolean skipCaptureSources);
    void show();
    void hide();
    Fragment getFragment();
    void setExternalEventListener(CustomModule.ExternalEventListener listener);
    void setSurfaceListener(FlexiGuiSurfaceListener surfaceListener);
}
