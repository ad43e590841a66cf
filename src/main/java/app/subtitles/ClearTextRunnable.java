/*
 * Run on the main looper after a position jump, it blanks the view and forgets the last text, so
 * later cues redraw.
 */
package app.subtitles;

class ClearTextRunnable implements Runnable {
    final SubtitleManager manager;

    ClearTextRunnable(SubtitleManager manager){

        this.manager = manager;
    }
    @Override
    public void run() {
        if (manager.view != null) {
            manager.view.setText("");
        }
        manager.currentText = null;
    }
}
