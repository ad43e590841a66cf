/*
 * No-op NextMaterialManager: start and stop do nothing, and isShowing always reports false.
 */
package pl.prinodex.fmcmodule.layouts.nextmaterial.manager;

public class NullNextMaterialManager implements NextMaterialManager {

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public boolean isShowing() {
        return false;
    }


}
