/*
 * Holds the label, click listener, icon resource and kind for a button on a TV media card. The
 * three-argument constructor makes a plain action with the given icon. The two-argument
 * constructor makes a toggle that uses the placeholder button drawable. Only the label can change
 * after construction.
 */
package pl.quadetec.ipla.GUI.AndroidTV.MediaCard;

import android.view.View;

import pl.quadetec.ipla.R;

public class MediaCardAction {

    public static final int TYPE_PLAIN = 0;
    public static final int TYPE_TOGGLE = 1;

    public static final int BUTTON_WIDTH = 230;

    private String label;
    private View.OnClickListener listener;
    private int icon;
    /**
     * Both constructors set the type explicitly, so this default never decides the kind.
     */
    private int type = TYPE_PLAIN;

    public MediaCardAction(String label, View.OnClickListener listener, int icon) {
        this.label = label;
        this.listener = listener;
        this.icon = icon;
        this.type = TYPE_PLAIN;
    }

    public MediaCardAction(String label, View.OnClickListener listener) {
        this.label = label;
        this.listener = listener;
        this.icon = R.drawable.tv_button_placeholder;
        this.type = TYPE_TOGGLE;

    }

    public int getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public View.OnClickListener getListener() {
        return listener;
    }

    public int getType() {
        return type;
    }

    /**
     * This is the only setter, so the label can change while the listener, icon and type stay
     * fixed.
     */
    public void setLabel(String label) {
        this.label = label;
    }
}
