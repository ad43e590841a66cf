/*
 * Runnable used by a RefreshTask. It reloads the fragment's background from backgroundUri when one
 * is set; otherwise it shows the default background and ignores any exception from that call.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

class ReloadRunnable implements Runnable {
    final HomeRowsFragment.RefreshTask owner;
    ReloadRunnable(HomeRowsFragment.RefreshTask owner) { this.owner = owner; }

    @Override
    public void run() {
        if (owner.fragment.backgroundUri != null) {
            owner.fragment.updateBackgroundImage();
        } else {
            try {
                owner.fragment.backgroundManager.setDrawable(owner.fragment.defaultBackground);
            } catch (Exception ignored) {

            }
        }
    }
}
