/*
 * Callback pair, each receiving a GuiDef: one for when a definition is shown, one for when it is
 * closed.
 */
package pl.prinodex.fmcmodule;

import pl.prinodex.flexidataadapter.media.uiobjects.GuiDef;

public interface FmcExternalListener {
    void onFmcDefShown(GuiDef guiDef);
    void onFmcDefClosed(GuiDef guiDef);
}
