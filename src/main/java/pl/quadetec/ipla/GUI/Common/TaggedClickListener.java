package pl.quadetec.ipla.GUI.Common;

import android.view.View;

/**
 * Click listener that carries a tag set before its view is shown.
 */
public abstract class TaggedClickListener implements View.OnClickListener {

    private Object tag;

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
