/*
 * Passes the main activity's current intent to the widget action helper's handleIntent and writes
 * a verbose log entry only when that call returns true.
 */
package pl.quadetec.ipla.GUI;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Widgets.IplaWidgetActionHelper;

class WidgetIntentRunnable implements Runnable {
    final MainActivity activity;

    WidgetIntentRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (IplaWidgetActionHelper.handleIntent(activity.getIntent())) {
            DebugLog.verbose("MainActivity", "widget handled");
        }
    }
}
