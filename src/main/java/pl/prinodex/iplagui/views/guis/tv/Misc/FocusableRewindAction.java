package pl.prinodex.iplagui.views.guis.tv.Misc;

import android.content.Context;

import b.r.i.Bb;

/**
 * Rewind action whose focusability can be switched on and off.
 */
public class FocusableRewindAction extends Bb.j_2 {

    /**
     * Starts focusable; setFocusable only stores the flag that isFocusable reads back.
     */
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
