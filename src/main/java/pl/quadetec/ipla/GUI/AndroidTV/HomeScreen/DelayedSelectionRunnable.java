/*
 * Runnable that checks whether the fragment's selection has reached the wanted position. If it has
 * not and retries remain, it calls selectPosition again with one fewer retry. Otherwise it hides
 * the loading indicator and removes the loading fragment.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

class DelayedSelectionRunnable implements Runnable {
    final HomeRowsFragment fragment;
    final int position;
    final int retries;
    final boolean animate;

    DelayedSelectionRunnable(HomeRowsFragment fragment, int position, int retries, boolean animate) {
        this.fragment = fragment;
        this.position = position;
        this.retries = retries;
        this.animate = animate;
    }

    @Override
    public void run() {
        if (fragment.getSelectedPosition() != position && retries > 0) {
            fragment.selectPosition(position, retries - 1, false, animate);
        } else {
            fragment.setLoadingVisible(false);
            try {
                if (fragment.loadingFragment != null) {
                    // Allowing state loss lets the removal run after the state is saved. Clearing
                    // the field afterwards stops a second removal, and any exception is swallowed.
                    fragment.getFragmentManager().beginTransaction().remove(fragment.loadingFragment).commitAllowingStateLoss();
                    fragment.loadingFragment = null;
                }
            } catch (Exception ignored) {
            }
        }
    }
}
