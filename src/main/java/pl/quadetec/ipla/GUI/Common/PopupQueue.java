package pl.quadetec.ipla.GUI.Common;

import android.support.v4.app.FragmentActivity;

/**
 * Holds at most one start-up popup. The first one offered is kept, later ones are dropped until
 * the held popup is shown.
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
     * Shows the held popup on the given activity and empties the queue. Nothing happens without
     * a popup or an activity.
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
