package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

/**
 * Runnable for deeplink callback on TvHomeScreenActivity
 */
class DeeplinkRunnable implements Runnable {

    /**
     * Posted to the main handler, so the deep link runs after setupContentView has returned. The
     * result of launchPendingDeepLink is ignored.
     */
    final TvHomeScreenActivity activity;

    DeeplinkRunnable(TvHomeScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.launchPendingDeepLink();
    }
}
