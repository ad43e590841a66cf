package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

class ReloadRunnable implements Runnable {
    final HomeRowsFragment.RefreshTask owner;
    ReloadRunnable(HomeRowsFragment.RefreshTask owner) { this.owner = owner; }

    @Override
    public void run() {
        // Without a URL the default resource is shown; any exception from that is swallowed.
        if (owner.fragment.backgroundUrl != null) {
            owner.fragment.loadBackground();
        } else {
            try {
                owner.fragment.backgroundLoader.showResource(owner.fragment.defaultBackgroundRes);
            } catch (Exception ignored) {

            }
        }
    }
}
