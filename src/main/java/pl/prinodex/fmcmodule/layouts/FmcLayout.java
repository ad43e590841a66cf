/*
 * Contract shared by the FMC overlay views. Callers wire in three kinds of listener and call
 * updateLayout to recompute placement after a size or state change.
 */
package pl.prinodex.fmcmodule.layouts;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.fmcmodule.FmcExternalListener;

public interface FmcLayout {

    void updateLayout();
    void setCustomEventListener(CustomModule.CustomEventListener customEventListener);
    void setModuleActionListener(CustomModule.ModuleActionListener moduleActionListener);
    void setExternalListener(FmcExternalListener fmcExternalListener);


}
