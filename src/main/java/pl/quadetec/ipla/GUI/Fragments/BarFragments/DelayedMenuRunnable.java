/*
 * Retries the menu bar inflation after a delay by calling inflateWithRetry with one fewer retry,
 * so the chain stops at zero.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

class DelayedMenuRunnable implements Runnable {
    final MainMenuBarFragment fragment;
    final int retries;

    DelayedMenuRunnable(MainMenuBarFragment mainMenuBarFragment, int retries) {
        this.fragment = mainMenuBarFragment;
        this.retries = retries;
    }

    @Override
    public void run() {
        this.fragment.inflateWithRetry(this.retries - 1);
    }
}
