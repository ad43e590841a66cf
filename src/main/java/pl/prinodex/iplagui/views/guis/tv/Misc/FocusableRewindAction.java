/*
 * The leanback rewind action plus a mutable focusable flag, which starts as true and is read and
 * set through the accessors.
 */
package pl.prinodex.iplagui.views.guis.tv.Misc;

import android.content.Context;

import android.support.v17.leanback.widget.PlaybackControlsRow;

/**
 * Rewind action whose focusability can be switched on and off.
 */
public class FocusableRewindAction extends PlaybackControlsRow.RewindAction {

    public boolean focusable = true;

    public FocusableRewindAction(Context context) {
        super(context);
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }
}
