/*
 * On each call, returns a new two-element array of the module's current width and height, read
 * live from FmcModule.
 */
package pl.prinodex.fmcmodule;

import pl.prinodex.fmcmodule.layouts.FmcLayoutSize;

class FmcLayoutSizeProvider implements FmcLayoutSize {

    final FmcModule module;

    FmcLayoutSizeProvider(FmcModule module){
        this.module = module;
    }

    @Override
    public int[] getCurrentSize() {
        return new int[]{module.width, module.height};
    }
}
