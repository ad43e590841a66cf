/*
 * Fast-forward action with an extra focusable flag, true by default, that callers can read and
 * toggle. The flag is only stored here; nothing in this class acts on it.
 */
package pl.prinodex.iplagui.views.guis.tv.Misc;

import android.content.Context;
import android.support.v17.leanback.widget.PlaybackControlsRow;

public class FocusableFastForwardAction extends PlaybackControlsRow.FastForwardAction {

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
