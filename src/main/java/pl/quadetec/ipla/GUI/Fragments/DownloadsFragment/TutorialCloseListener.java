/*
 * Click handler for the tutorial's close button; it reads the fragment's close listener at click
 * time and calls onClose on it when one is set.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.view.View;

import app.tutorial.TutorialHelper;

class TutorialCloseListener implements View.OnClickListener {
    final DownloadTutorialFragment owner;

    TutorialCloseListener(DownloadTutorialFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        TutorialHelper.CloseListener listener = owner.closeListener;
        if (listener != null) {
            listener.onClose();
        }
    }
}
