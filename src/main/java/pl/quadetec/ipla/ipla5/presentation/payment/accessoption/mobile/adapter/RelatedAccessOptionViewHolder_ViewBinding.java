/*
 * Assigns the holder's header, name and price text views from views under a source root, and
 * clears them again on unbind. Each lookup is required and typed, so a missing id or a view of
 * another class fails in the constructor. unbind works once; a second call throws because the
 * target reference is already gone.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.accessoption.mobile.adapter;

import android.view.View;
import android.widget.TextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class RelatedAccessOptionViewHolder_ViewBinding implements Unbinder {
    public RelatedAccessOptionViewHolder target;

    @UiThread
    public RelatedAccessOptionViewHolder_ViewBinding(RelatedAccessOptionViewHolder target, View source) {
        this.target = target;

        target.header = Utils.findRequiredViewAsType(source, R.id.related_access_option_header, "field 'header'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.related_access_option_name, "field 'name'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.related_access_option_price, "field 'price'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RelatedAccessOptionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what makes a repeated unbind reach the exception
        // above.
        this.target = null;

        target.header = null;
        target.name = null;
        target.price = null;
    }
}
