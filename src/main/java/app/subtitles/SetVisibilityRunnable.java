/*
 * Posted to the main looper by the view binder, it applies the stored visibility to the module's
 * text view, but only if that view still exists.
 */
package app.subtitles;

class SetVisibilityRunnable implements Runnable {

    final int visibility;
    final SubtitleViewBinder owner;

    SetVisibilityRunnable(SubtitleViewBinder owner, int visibility) {
        this.owner = owner;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        if (owner.owner.textView != null)
            owner.owner.textView.setVisibility(visibility);
    }
}
