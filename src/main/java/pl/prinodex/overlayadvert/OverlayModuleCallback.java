/*
 * Bridges OverlayView back to OverlayModule. A finished or closed ad detaches the module's current
 * view through the host listener, and size queries return the dimensions from setSize, which are 0
 * before it is called.
 */
package pl.prinodex.overlayadvert;

class OverlayModuleCallback implements OverlayView.OverlayInterface {
    final OverlayModule module;

    OverlayModuleCallback(OverlayModule module) {
        this.module = module;
    }

    @Override
    public void onAdShown() {module.listener.onViewDetached(module.view);}

    @Override
    public int[] getCurrentSize() {return new int[]{module.width, module.height};}
}
