/*
 * Records whatever screen path is current when it runs, as a widget navigation hit.
 */
package pl.quadetec.ipla.Widgets;

import app.stats.gemius.GemiusEvents;

final class PrismWidgetNavigationRunnable implements Runnable {
    @Override
    public void run() {
        IplaWidgetPrismUtils.sendFragmentNavigationHit(GemiusEvents.getCurrentScreenPath());
    }
}
