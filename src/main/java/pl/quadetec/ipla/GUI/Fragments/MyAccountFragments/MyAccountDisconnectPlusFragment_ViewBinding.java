/*
 * Binds a MyAccountDisconnectPlusFragment to its layout; an instance is the Unbinder the fragment
 * keeps and calls in onDestroyView. The constructor fills the two panel fields and three button
 * fields and attaches a click listener to each button, built from this binding and the fragment.
 * unbind clears those fields, removes the listeners and throws if called twice.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class MyAccountDisconnectPlusFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbound; a second unbind sees this and throws.
     */
    private MyAccountDisconnectPlusFragment target;
    /**
     * The three buttons, kept only so unbind can detach their listeners.
     */
    private View viewSubmit, viewCancel, viewOk;

    @UiThread
    public MyAccountDisconnectPlusFragment_ViewBinding(final MyAccountDisconnectPlusFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a wrong view type fails binding immediately, with an exception naming
        // the quoted field.
        target.mMyAccountDisconnectPlusStep1Element = Utils.findRequiredViewAsType(source, R.id.my_account_disconnect_plus_step_1_element, "field 'mMyAccountDisconnectPlusStep1Element'", LinearLayout.class);
        target.mMyAccountDisconnectPlusStep2Element = Utils.findRequiredViewAsType(source, R.id.my_account_disconnect_plus_step_2_element, "field 'mMyAccountDisconnectPlusStep2Element'", LinearLayout.class);
        // Found as a plain View so the same object can be cast into the Button field and given its
        // listener.
        view = Utils.findRequiredView(source, R.id.my_account_disconnect_plus_button_cancel, "field 'mMyAccountDisconnectPlusCancelButton' and method 'onCancelClick'");
        target.mMyAccountDisconnectPlusCancelButton = Utils.castView(view, R.id.my_account_disconnect_plus_button_cancel, "field 'mMyAccountDisconnectPlusCancelButton'", Button.class);
        viewCancel = view;
        view.setOnClickListener(new DisconnectPlusCancelListener(this,target));
        view = Utils.findRequiredView(source, R.id.my_account_disconnect_plus_button_submit, "field 'mMyAccountDisconnectPlusSubmitButton' and method 'onSubmitClick'");
        target.mMyAccountDisconnectPlusSubmitButton = Utils.castView(view, R.id.my_account_disconnect_plus_button_submit, "field 'mMyAccountDisconnectPlusSubmitButton'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DisconnectPlusSubmitListener(this,target));
        view = Utils.findRequiredView(source, R.id.my_account_disconnect_plus_button_ok, "field 'mMyAccountDisconnectPlusOKButton' and method 'onOkClick'");
        target.mMyAccountDisconnectPlusOKButton = Utils.castView(view, R.id.my_account_disconnect_plus_button_ok, "field 'mMyAccountDisconnectPlusOKButton'", Button.class);
        viewOk = view;
        view.setOnClickListener(new DisconnectOkClickListener(this,target));
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulling the target first marks the binding cleared even if a later step fails.
        MyAccountDisconnectPlusFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMyAccountDisconnectPlusStep1Element = null;
        target.mMyAccountDisconnectPlusStep2Element = null;
        target.mMyAccountDisconnectPlusCancelButton = null;
        target.mMyAccountDisconnectPlusSubmitButton = null;
        target.mMyAccountDisconnectPlusOKButton = null;

        // Clearing the listeners stops the buttons from holding this binding and the fragment
        // through them.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
    }
}
