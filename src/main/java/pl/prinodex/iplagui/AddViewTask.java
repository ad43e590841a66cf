package pl.prinodex.iplagui;

import android.view.View;
import android.widget.TextView;

class AddViewTask implements Runnable {
    final IplaFragmentGui gui;
    final View view;

    AddViewTask(IplaFragmentGui gui, View view) {
        this.gui = gui;
        this.view = view;
    }

    @Override
    public void run() {
        // Views that already have a parent are skipped, since addView rejects them. Nothing is
        // added before the modules layout exists.
        if (this.view.getParent() != null || this.gui.modulesLayout == null) {
            return;
        }
        // Text views go to the subtitles layer, everything else to the modules layer
        if (this.view instanceof TextView) {
            this.gui.subtitlesLayout.addView(this.view);
        } else {
            this.gui.modulesLayout.addView(this.view);
        }
    }
}
