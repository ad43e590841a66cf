/*
 * Binds the info screen's not-now and verify buttons in the given root view to listeners that call
 * the activity's click methods. unbind detaches both listeners and drops the references. Unbinding
 * twice throws IllegalStateException, and a missing button id fails during binding.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class TransboundaryInfoActivity_ViewBinding implements Unbinder {

    private TransboundaryInfoActivity target;

    private View notNowButton;

    private View verifyButton;

    @UiThread
    public TransboundaryInfoActivity_ViewBinding(TransboundaryInfoActivity target) {
        // The decor view is the root, so the content view must be set first, as
        // TransboundaryBaseActivity does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target before the buttons makes a second unbind throw instead of
            // dereferencing the released views.
            target = null;
            notNowButton.setOnClickListener(null);
            notNowButton = null;
            verifyButton.setOnClickListener(null);
            verifyButton = null;
        }
    }

    @UiThread
    public TransboundaryInfoActivity_ViewBinding(final TransboundaryInfoActivity target, View view) {
        this.target = target;

        View view2 = Utils.findRequiredView(view, R.id.transboundary_info_not_now, "method 'notNowButtonClick'");
        notNowButton = view2;
        view2.setOnClickListener(new NotNowClickListener(this, target));
        view2 = Utils.findRequiredView(view, R.id.transboundary_info_verify, "method 'verifyButtonClick'");
        verifyButton = view2;
        view2.setOnClickListener(new VerifyClickListener(this, target));
    }
}
