package pl.prinodex.fmcmodule;

import pl.prinodex.fmcmodule.layouts.nextmaterial.manager.NextMaterialManager;

/**
 * What the player needs from the FMC module: the manager of the next-material tiles.
 */
public interface FmcModuleManager {
    NextMaterialManager getNextMaterialManager();
}
