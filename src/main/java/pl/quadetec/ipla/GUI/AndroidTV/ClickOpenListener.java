/*
 * Click handler that calls loadMedia on the fragment held by the given VodErrorRunnable each time
 * the view is clicked.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.view.View;

class ClickOpenListener implements View.OnClickListener {
    final VodErrorRunnable errorRunnable;

    ClickOpenListener(VodErrorRunnable errorRunnable) {
        this.errorRunnable = errorRunnable;
    }

    public void onClick(View view) {
        this.errorRunnable.fragment.loadMedia();
    }
}
