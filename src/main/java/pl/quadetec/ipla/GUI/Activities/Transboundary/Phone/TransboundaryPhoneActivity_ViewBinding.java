/*
 * Connects TransboundaryPhoneActivity's layout to its code. The constructor looks up the number
 * field and the two buttons, stores the field on the activity and attaches the cancel and submit
 * listeners; unbind undoes all of this once. The one-argument constructor searches the activity's
 * whole decor view.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary.Phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

/**
 * View bindings of TransboundaryPhoneActivity.
 */
public class TransboundaryPhoneActivity_ViewBinding implements Unbinder {

    private TransboundaryPhoneActivity target;

    private View cancelView;
    private View submitView;

    @UiThread
    public TransboundaryPhoneActivity_ViewBinding(TransboundaryPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransboundaryPhoneActivity_ViewBinding(final TransboundaryPhoneActivity target, View source) {
        this.target = target;

        // Each required lookup throws when the id is missing from the layout, and the quoted text
        // names the field or method in that error.
        target.mNumberEditText = Utils.findRequiredViewAsType(source, R.id.transboundary_phone_edit_text, "field 'mNumberEditText'", EditText.class);
        View cancel = Utils.findRequiredView(source, R.id.transboundary_phone_cancel, "method 'onCancelClick'");
        this.cancelView = cancel;
        cancel.setOnClickListener(new CancelClickListener(this, target));
        View submit = Utils.findRequiredView(source, R.id.transboundary_phone_submit, "method 'onSubmitClick'");
        this.submitView = submit;
        submit.setOnClickListener(new SubmitClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        TransboundaryPhoneActivity target = this.target;
        // unbind may run only once, because the first call clears target and a second call then
        // throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mNumberEditText = null;

        // Detaching the listeners removes the views' path back to the activity through them.
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.submitView.setOnClickListener(null);
        this.submitView = null;
    }
}
