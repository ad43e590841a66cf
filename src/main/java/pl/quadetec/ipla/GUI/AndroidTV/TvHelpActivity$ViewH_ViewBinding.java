/*
 * Binds the name and value TextViews of a help row holder by view id, and clears them again on
 * unbind.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class TvHelpActivity$ViewH_ViewBinding implements Unbinder {
    private TvHelpActivity.ViewH target;

    @UiThread
    public TvHelpActivity$ViewH_ViewBinding(TvHelpActivity.ViewH target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so the
        // row layout must contain both ids.
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TvHelpActivity.ViewH target = this.target;
        // A second unbind throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.value = null;
    }
}
