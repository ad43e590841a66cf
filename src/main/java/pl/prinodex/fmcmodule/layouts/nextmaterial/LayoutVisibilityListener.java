/*
 * Visibility check for the manager: the layout counts as visible only when its visibility is
 * VISIBLE and it is attached to a parent.
 */
package pl.prinodex.fmcmodule.layouts.nextmaterial;

import android.view.View;

class LayoutVisibilityListener implements NextMaterialLayout.FmcLayoutListener {

    final NextMaterialLayout layout;

    public LayoutVisibilityListener(NextMaterialLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean isVisible() {
        return layout.getVisibility() == View.VISIBLE && layout.getParent() != null;
    }
}
