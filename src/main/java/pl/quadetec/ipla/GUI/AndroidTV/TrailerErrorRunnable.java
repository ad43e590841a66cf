/*
 * Shows a short toast saying the trailer download failed. The text comes from the process-wide
 * resources, and the fragment's current activity is the context.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

class TrailerErrorRunnable implements Runnable {
    final MediaCardDetailsFragment fragment;

    TrailerErrorRunnable(MediaCardDetailsFragment mediaCardDetailsFragment) {
        this.fragment = mediaCardDetailsFragment;
    }

    @Override
    public void run() {
        Toaster.showShort(IplaProcess.getInstance().getString(R.string.trailer_download_failed), this.fragment.getActivity());
    }
}
