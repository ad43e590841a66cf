/*
 * Binds a MyAccountDisconnectICOKFragment to its layout. The constructor stores the two step
 * panels and three buttons into the fragment's fields and gives each button a click listener built
 * from this binding and the fragment. The buttons are also kept here, so unbind can remove their
 * listeners after clearing the fragment's fields; unbind throws if called a second time.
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

public class MyAccountDisconnectICOKFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is what makes a repeated unbind throw.
     */
    private MyAccountDisconnectICOKFragment target;

    private View viewSubmit;
    private View viewCancel;
    private View viewOk;

    @UiThread
    public MyAccountDisconnectICOKFragment_ViewBinding(final MyAccountDisconnectICOKFragment target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of another type makes binding fail at once, with an exception
        // naming the quoted field.
        target.mMyAccountDisconnectICOKStep1Element = Utils.findRequiredViewAsType(source, R.id.my_account_disconnect_icok_step_1_element, "field 'mMyAccountDisconnectICOKStep1Element'", LinearLayout.class);
        target.mMyAccountDisconnectICOKStep2Element = Utils.findRequiredViewAsType(source, R.id.my_account_disconnect_icok_step_2_element, "field 'mMyAccountDisconnectICOKStep2Element'", LinearLayout.class);
        // The button is found as a plain View first, so the same object can be cast into the
        // Button field and receive the listener.
        view = Utils.findRequiredView(source, R.id.my_account_disconnect_icok_button_cancel, "field 'mMyAccountDisconnectICOKCancelButton' and method 'onCancelClick'");
        target.mMyAccountDisconnectICOKCancelButton = Utils.castView(view, R.id.my_account_disconnect_icok_button_cancel, "field 'mMyAccountDisconnectICOKCancelButton'", Button.class);
        viewCancel = view;
        view.setOnClickListener(new DisconnectIcokCancelListener(this,target));
        view = Utils.findRequiredView(source, R.id.my_account_disconnect_icok_button_submit, "field 'mMyAccountDisconnectICOKSubmitButton' and method 'onSubmitClick'");
        target.mMyAccountDisconnectICOKSubmitButton = Utils.castView(view, R.id.my_account_disconnect_icok_button_submit, "field 'mMyAccountDisconnectICOKSubmitButton'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DisconnectIcokSubmitListener(this,target));
        view = Utils.findRequiredView(source, R.id.my_account_disconnect_icok_button_ok, "field 'mMyAccountDisconnectICOKOKButton' and method 'onOKClick'");
        target.mMyAccountDisconnectICOKOKButton = Utils.castView(view, R.id.my_account_disconnect_icok_button_ok, "field 'mMyAccountDisconnectICOKOKButton'", Button.class);
        viewOk = view;
        view.setOnClickListener(new DisconnectIcokOkListener(this,target));
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is nulled before anything else, so a failure later in unbind still leaves the
        // binding marked as cleared.
        MyAccountDisconnectICOKFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMyAccountDisconnectICOKStep1Element = null;
        target.mMyAccountDisconnectICOKStep2Element = null;
        target.mMyAccountDisconnectICOKCancelButton = null;
        target.mMyAccountDisconnectICOKSubmitButton = null;
        target.mMyAccountDisconnectICOKOKButton = null;

        // The listeners reference this binding and the fragment, so clearing them stops the
        // buttons from keeping either alive.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewOk.setOnClickListener(null);
        viewOk = null;
    }
}
