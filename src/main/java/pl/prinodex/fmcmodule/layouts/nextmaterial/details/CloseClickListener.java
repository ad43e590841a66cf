/*
 * Forwards the close button's click to the details layout's listener as onCloseClicked. The
 * listener is read at click time, and nothing happens while it is null.
 */
package pl.prinodex.fmcmodule.layouts.nextmaterial.details;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final NextMaterialDetailsLayout layout;

    public CloseClickListener(NextMaterialDetailsLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (layout.listener != null) {
            layout.listener.onCloseClicked();
        }
    }
}
