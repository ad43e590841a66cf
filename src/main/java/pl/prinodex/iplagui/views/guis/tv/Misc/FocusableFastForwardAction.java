package pl.prinodex.iplagui.views.guis.tv.Misc;

import android.content.Context;
import android.support.v17.leanback.widget.Bb;

public class FocusableFastForwardAction extends Bb.b_2 {

    /**
     * Focusable by default. The flag is only stored here.
     */
    private boolean focusable = true;

    public FocusableFastForwardAction(Context context) {
        super(context);
    }

    public boolean isFocusable() {
        return focusable;
    }

    public void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }
}
