/*
 * Attaches the success screen's OK button to TransboundarySuccessActivity.onOkClick through an
 * OkClickListener and detaches it on unbind. The one-argument constructor searches the activity's
 * decor view. The lookup throws if the OK id is missing, naming onOkClick in the error.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary.Success;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

/**
 * View bindings of TransboundarySuccessActivity.
 */
public class TransboundarySuccessActivity_ViewBinding implements Unbinder {

    private TransboundarySuccessActivity target;

    private View okView;

    @UiThread
    public TransboundarySuccessActivity_ViewBinding(TransboundarySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TransboundarySuccessActivity_ViewBinding(final TransboundarySuccessActivity target, View source) {
        this.target = target;

        View submit = Utils.findRequiredView(source, R.id.transboundary_success_ok, "method 'onOkClick'");
        this.okView = submit;
        submit.setOnClickListener(new OkClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        TransboundarySuccessActivity target = this.target;
        // unbind may run once; a second call finds target already cleared and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the listener leaves the button no path back to the activity.
        this.okView.setOnClickListener(null);
        this.okView = null;
    }
}
