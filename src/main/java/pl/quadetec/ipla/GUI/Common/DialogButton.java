/*
 * Holds a dialog button's label, its click listener and whether clicking should dismiss the
 * dialog, as used in TV dialog option lists.
 */
package pl.quadetec.ipla.GUI.Common;

import android.view.View;

public class DialogButton {
    private String text;
    private View.OnClickListener listener;
    private boolean dismissOnClick;

    /**
     * With this constructor, dismissOnClick stays false.
     */
    public DialogButton(String text, View.OnClickListener listener) {
        this.text = text;
        this.listener = listener;
    }
    public DialogButton(String text, View.OnClickListener listener, boolean dismissOnClick) {
        this.text = text;
        this.listener = listener;
        this.dismissOnClick = dismissOnClick;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public String getText() {
        return text;
    }

    public boolean isDismissOnClick() {
        return dismissOnClick;
    }
}
