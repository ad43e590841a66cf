/*
 * Base for dialogs that decide whether they may appear: canShow refuses on TV unless the subclass
 * allows it, and refuses whenever PopupQueue already holds a popup.
 */
package pl.quadetec.ipla.GUI.Common;

import android.support.v4.app.FragmentActivity;

import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public abstract class DialogVisibilityPolicy {

    public abstract void show(FragmentActivity activity);

    private boolean isSuppressed() {
        return PopupQueue.hasPopup();
    }

    public abstract boolean isAllowedOnTv();

    public boolean canShow() {
        if (ScreenUtils.isTelevision() && !isAllowedOnTv()) return false;
        return !isSuppressed();
    }
}
