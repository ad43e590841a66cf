// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/** A button of a details or playback row: id, one or two labels and an icon. */
public class Action {
    public static final long NO_ID = -1;

    private long id = NO_ID;
    private Drawable icon;
    private CharSequence label1;
    private CharSequence label2;
    private final ArrayList<Integer> keyCodes = new ArrayList<>();

    public Action(long id) {
        this(id, "");
    }

    public Action(long id, CharSequence label) {
        this(id, label, null);
    }

    public Action(long id, CharSequence label1, CharSequence label2) {
        this(id, label1, label2, null);
    }

    public Action(long id, CharSequence label1, CharSequence label2, Drawable icon) {
        setId(id);
        setLabel1(label1);
        setLabel2(label2);
        setIcon(icon);
    }

    public final void setId(long id) {
        this.id = id;
    }

    public final long getId() {
        return id;
    }

    public final void setLabel1(CharSequence label) {
        label1 = label;
    }

    public final CharSequence getLabel1() {
        return label1;
    }

    public final void setLabel2(CharSequence label) {
        label2 = label;
    }

    public final CharSequence getLabel2() {
        return label2;
    }

    public final void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public final Drawable getIcon() {
        return icon;
    }

    public final void addKeyCode(int keyCode) {
        keyCodes.add(keyCode);
    }

    public final void removeKeyCode(int keyCode) {
        keyCodes.remove((Integer) keyCode);
    }

    public final boolean respondsToKeyCode(int keyCode) {
        return keyCodes.contains(keyCode);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (label1 != null && label1.length() > 0)
            sb.append(label1);
        if (label2 != null && label2.length() > 0) {
            if (sb.length() > 0)
                sb.append(" ");
            sb.append(label2);
        }
        // In this stub an action with an icon but no non-empty label gives an empty string here.
        // The leanback Action returns a fixed placeholder text in that case.
        return sb.toString();
    }
}
