package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

/**
 * Posted by EndlessScrollListener one second after a drag starts. It clears the scrolling flag so
 * that a later scroll is not treated as the first one after the drag.
 */
class ResetScrollFlagRunnable implements Runnable {
    /**
     * The listener that owns this runnable
     */
    final EndlessScrollListener owner;

    /**
     * Creates the runnable
     * @param mesl the controller
     */
    ResetScrollFlagRunnable(EndlessScrollListener mesl) {
        this.owner = mesl;
    }

    @Override
    public void run() {
        // Writes the package-private flag directly; it runs on the looper of the owner's Handler.
        owner.scrolling = false;
    }
}
