/*
 * Returns a new {width, height} array read from the module at call time, so later setSize calls
 * are reflected.
 */
package pl.prinodex.fmcmodule;

import pl.prinodex.fmcmodule.layouts.FmcLayoutSize;

class HeadLayoutSizeProvider implements FmcLayoutSize {

    final FmcModule module;

    HeadLayoutSizeProvider(FmcModule module) {
        this.module = module;
    }

    @Override
    public int[] getCurrentSize() {
        return new int[]{module.width, module.height};
    }
}
