/*
 * Binds the code screen's views. The constructor finds the code field and the three buttons in the
 * given root view and attaches listeners that forward clicks to the activity. unbind reverses this
 * by clearing the field and the listeners and dropping every reference. A second unbind throws
 * IllegalStateException, and a view id missing from the layout makes the lookup fail during
 * binding.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary.Code;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class TransboundaryCodeActivity_ViewBinding implements Unbinder {

    private TransboundaryCodeActivity target;

    private View cancelButton;

    private View confirmButton;

    private View resendButton;

    @UiThread
    public TransboundaryCodeActivity_ViewBinding(TransboundaryCodeActivity target) {
        // Uses the window's decor view as the root, so the content view must be set before
        // binding, as TransboundaryBaseActivity does.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        TransboundaryCodeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // target is cleared first so that a repeated call hits the exception above instead of
            // touching released views.
            this.target = null;

            target.mCodeEditText = null;

            cancelButton.setOnClickListener(null);
            cancelButton = null;
            confirmButton.setOnClickListener(null);
            confirmButton = null;
            resendButton.setOnClickListener(null);
            resendButton = null;
        }
    }

    @UiThread
    public TransboundaryCodeActivity_ViewBinding(final TransboundaryCodeActivity target, View source) {
        this.target = target;

        target.mCodeEditText = Utils.findRequiredViewAsType(source, R.id.transboundary_code_edit_text, "field 'mCodeEditText'", EditText.class);

        // Each button is kept in a field so that unbind can detach its listener later.
        View view = Utils.findRequiredView(source, R.id.transboundary_code_cancel, "method 'onCancelClick'");
        cancelButton = view;
        view.setOnClickListener(new CancelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.transboundary_code_confirm, "method 'onSubmitClick'");
        confirmButton = view;
        view.setOnClickListener(new SubmitClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.transboundary_code_resend, "method 'onResendClick'");
        resendButton = view;
        view.setOnClickListener(new ResendClickListener(this, target));
    }
}
