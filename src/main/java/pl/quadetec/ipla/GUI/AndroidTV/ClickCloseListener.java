/*
 * Click handler that finishes the activity of the fragment held by the given VodErrorRunnable,
 * closing that screen.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.view.View;

class ClickCloseListener implements View.OnClickListener {
    final VodErrorRunnable errorRunnable;

    ClickCloseListener(VodErrorRunnable errorRunnable) {
        this.errorRunnable = errorRunnable;
    }

    public void onClick(View view) {
        this.errorRunnable.fragment.getActivity().finish();
    }
}
