/*
 * Routes the details card's callbacks back to the owning NextMaterialLayout, reading its
 * package-visible fields at call time.
 */
package pl.prinodex.fmcmodule.layouts.nextmaterial;

import pl.prinodex.fmcmodule.layouts.nextmaterial.details.NextMaterialDetailsLayout;

class DetailsEventListener implements NextMaterialDetailsLayout.NextMaterialDetailsLayoutListener {

    final NextMaterialLayout layout;

    public DetailsEventListener(NextMaterialLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onDetailsClicked() {
        // On a details click the custom listener is told the layout detached, then the external
        // listener gets the guiDef; the manager is released only when an external listener exists.
        if (layout.customEventListener != null) {
            layout.customEventListener.onViewDetached(layout);
        }
        if (layout.fmcExternalListener != null) {
            layout.fmcExternalListener.onFmcDefClosed(layout.guiDef);
            if (layout.nextMaterialManager != null) {
                layout.nextMaterialManager.release();
            }
        }
    }

    @Override
    public void onCloseClicked() {
        // Closing releases the manager without firing either listener, so no detach or closed
        // event is reported.
        if (layout.nextMaterialManager != null) {
            layout.nextMaterialManager.release();
        }
    }
}
