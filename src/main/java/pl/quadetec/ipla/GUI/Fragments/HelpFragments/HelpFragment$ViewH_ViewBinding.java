/*
 * Connects a help row holder's name and value fields to the TextViews with those ids in the row
 * layout, and clears them again on unbind.
 */
package pl.quadetec.ipla.GUI.Fragments.HelpFragments;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class HelpFragment$ViewH_ViewBinding implements Unbinder {
    private HelpFragment.ViewH target;

    @UiThread
    public HelpFragment$ViewH_ViewBinding(HelpFragment.ViewH target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpFragment.ViewH target = this.target;
        // Unbinding works only once: the first call clears target, so a second call finds it null
        // and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.name = null;
            target.value = null;
        }
    }
}
