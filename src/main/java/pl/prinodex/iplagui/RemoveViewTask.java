/*
 * Removes a view from the layer it would have been added to: text views from the subtitles layer,
 * all others from the modules layer. If that exact view is not a child, every child of the very
 * same class is removed instead. A missing layer makes the task do nothing.
 */
package pl.prinodex.iplagui;

import android.view.View;
import android.widget.TextView;

class RemoveViewTask implements Runnable {
    final IplaFragmentGui gui;
    final View view;

    RemoveViewTask(IplaFragmentGui gui, View view) {
        this.gui = gui;
        this.view = view;
    }

    @Override
    public void run() {
        int i;
        if (this.view instanceof TextView) {
            if (this.gui.subtitlesLayout == null) {
                return;
            }
            if (this.gui.subtitlesLayout.indexOfChild(this.view) != -1) {
                this.gui.subtitlesLayout.removeView(this.view);
            } else {
                // Not attached itself: remove children of the same class instead
                i = 0;
                while (i < this.gui.subtitlesLayout.getChildCount()) {
                    if (this.gui.subtitlesLayout.getChildAt(i).getClass() == this.view.getClass()) {
                        // The decrement cancels the loop's i++, so the same slot is checked again
                        // after removal shifts the next child into it. For example, with three
                        // matching children A, B, C, i stays 0 until all three are gone.
                        this.gui.subtitlesLayout.removeViewAt(i--);
                    }
                    i++;
                }
            }
        } else if (this.gui.modulesLayout == null) {
        } else {
            if (this.gui.modulesLayout.indexOfChild(this.view) != -1) {
                this.gui.modulesLayout.removeView(this.view);
            } else {
                i = 0;
                while (i < this.gui.modulesLayout.getChildCount()) {
                    if (this.gui.modulesLayout.getChildAt(i).getClass() == this.view.getClass()) {
                        this.gui.modulesLayout.removeViewAt(i--);
                    }
                    i++;
                }
            }
        }
    }
}
