package pl.quadetec.ipla.GUI.Common;

import android.support.v4.app.FragmentActivity;

/**
 * Holds at most one popup waiting to be shown. The first popup queued wins; showing it empties
 * the queue.
 */
public class PopupQueue {

    private static DialogVisibilityPolicy popup;

    public static synchronized void setPopupIfEmpty(DialogVisibilityPolicy newPopup) {
        if (popup == null) {
            popup = newPopup;
        }
    }

    public static synchronized boolean hasPopup() {
        return popup != null;
    }

    /**
     * Shows the queued popup over the given activity. Without an activity the popup stays queued.
     */
    public static void showPopup(FragmentActivity activity) {
        DialogVisibilityPolicy toShow;
        synchronized (PopupQueue.class) {
            if (popup == null || activity == null) {
                return;
            }
            toShow = popup;
            popup = null;
        }
        toShow.show(activity);
    }
}
