/*
 * Connects a MyAccountConnectPlusFragment to its inflated layout. The constructor looks up each
 * view the fragment needs under the given root, stores it in the fragment's fields, and attaches a
 * click listener to the five buttons and the resend text. The six clickable views are also kept in
 * this object's own fields, so unbind can detach their listeners after clearing the fragment's
 * fields. Construction is marked for the UI thread, and unbind works only once; a second call
 * throws.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class MyAccountConnectPlusFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; it is null after unbind, which is how a repeated unbind is detected.
     */
    private MyAccountConnectPlusFragment target;

    /**
     * Clickable views kept only so unbind can remove their listeners; the fragment's own fields
     * are cleared separately.
     */
    private View viewCancelStep1;
    private View viewSubmitStep1;
    private View viewCancelStep2;
    private View viewSubmitStep2;
    private View viewOkStep3;
    private View viewResendStep2;

    @UiThread
    public MyAccountConnectPlusFragment_ViewBinding(final MyAccountConnectPlusFragment target, View source) {
        this.target = target;

        // Reused for each clickable view, which is first found as a plain View so it can both be
        // cast into the typed field and receive a listener.
        View view;
        // Butter Knife's findRequiredViewAsType fails with an exception naming the quoted field if
        // the id is absent or the view is not a LinearLayout. A layout missing any of these ids
        // therefore breaks binding at creation rather than later.
        target.mMyAccountConnectPlusStep1Element = Utils.findRequiredViewAsType(source, R.id.my_account_connect_plus_step_1_element, "field 'mMyAccountConnectPlusStep1Element'", LinearLayout.class);
        target.mMyAccountConnectPlusStep2Element = Utils.findRequiredViewAsType(source, R.id.my_account_connect_plus_step_2_element, "field 'mMyAccountConnectPlusStep2Element'", LinearLayout.class);
        target.mMyAccountConnectPlusStep3Element = Utils.findRequiredViewAsType(source, R.id.my_account_connect_plus_step_3_element, "field 'mMyAccountConnectPlusStep3Element'", LinearLayout.class);
        // The description also names a click method and is used in the failure message when this
        // id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.my_account_connect_plus_button_1_cancel, "field 'mMyAccountConnectPlusCancel1Button' and method 'onCancelStep1Click'");
        target.mMyAccountConnectPlusCancel1Button = Utils.castView(view, R.id.my_account_connect_plus_button_1_cancel, "field 'mMyAccountConnectPlusCancel1Button'", Button.class);
        viewCancelStep1 = view;
        // Each listener is given both this binding and the fragment; which fragment method it runs
        // is decided inside the listener class.
        view.setOnClickListener(new MyAccountConnectPlusCancelStep1Listener(this,target));
        view = Utils.findRequiredView(source, R.id.my_account_connect_plus_button_1_submit, "field 'mMyAccountConnectPlusSubmit1Button' and method 'onSubmitStep1Click'");
        target.mMyAccountConnectPlusSubmit1Button = Utils.castView(view, R.id.my_account_connect_plus_button_1_submit, "field 'mMyAccountConnectPlusSubmit1Button'", Button.class);
        viewSubmitStep1 = view;
        view.setOnClickListener(new ConnectPlusSubmitStep1Listener(this,target));
        view = Utils.findRequiredView(source, R.id.my_account_connect_plus_button_2_cancel, "field 'mMyAccountConnectPlusCancel2Button' and method 'onCancelStep2Click'");
        target.mMyAccountConnectPlusCancel2Button = Utils.castView(view, R.id.my_account_connect_plus_button_2_cancel, "field 'mMyAccountConnectPlusCancel2Button'", Button.class);
        viewCancelStep2 = view;
        view.setOnClickListener(new ConnectPlusCancelStep2Listener(this,target));
        view = Utils.findRequiredView(source, R.id.my_account_connect_plus_button_2_submit, "field 'mMyAccountConnectPlusSubmit2Button' and method 'onSubmitStep2Click'");
        target.mMyAccountConnectPlusSubmit2Button = Utils.castView(view, R.id.my_account_connect_plus_button_2_submit, "field 'mMyAccountConnectPlusSubmit2Button'", Button.class);
        viewSubmitStep2 = view;
        view.setOnClickListener(new ConnectPlusSubmitStep2Listener(this,target));
        view = Utils.findRequiredView(source, R.id.my_account_connect_plus_button_ok, "field 'mMyAccountConnectPlusOKButton' and method 'onOkStep3Click'");
        target.mMyAccountConnectPlusOKButton = Utils.castView(view, R.id.my_account_connect_plus_button_ok, "field 'mMyAccountConnectPlusOKButton'", Button.class);
        viewOkStep3 = view;
        view.setOnClickListener(new ConnectPlusOkStep3Listener(this,target));
        // The two text inputs get no listeners, so they have no entry in the view fields above,
        // and unbind only nulls them on the fragment.
        target.mMyAccountConnectPlusMsisdnEditText = Utils.findRequiredViewAsType(source, R.id.my_account_connect_plus_phone_number_edittext, "field 'mMyAccountConnectPlusMsisdnEditText'", EditText.class);
        target.mMyAccountConnectPlusTokenEditText = Utils.findRequiredViewAsType(source, R.id.my_account_connect_plus_code_edittext, "field 'mMyAccountConnectPlusTokenEditText'", EditText.class);
        // The resend control is a TextView rather than a Button but is wired the same way as the
        // buttons.
        view = Utils.findRequiredView(source, R.id.my_account_connect_plus_resend_text_view, "field 'mMyAccountConnectPlusResendTextView' and method 'onResendStep2Click'");
        target.mMyAccountConnectPlusResendTextView = Utils.castView(view, R.id.my_account_connect_plus_resend_text_view, "field 'mMyAccountConnectPlusResendTextView'", TextView.class);
        viewResendStep2 = view;
        view.setOnClickListener(new ConnectPlusResendStep2Listener(this,target));
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target locally and nulls the field first, so a second unbind finds null and
        // throws instead of clearing twice.
        MyAccountConnectPlusFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the fragment's references to views of this layout so the fragment no longer holds
        // them.
        target.mMyAccountConnectPlusStep1Element = null;
        target.mMyAccountConnectPlusStep2Element = null;
        target.mMyAccountConnectPlusStep3Element = null;
        target.mMyAccountConnectPlusCancel1Button = null;
        target.mMyAccountConnectPlusSubmit1Button = null;
        target.mMyAccountConnectPlusCancel2Button = null;
        target.mMyAccountConnectPlusSubmit2Button = null;
        target.mMyAccountConnectPlusOKButton = null;
        target.mMyAccountConnectPlusMsisdnEditText = null;
        target.mMyAccountConnectPlusTokenEditText = null;
        target.mMyAccountConnectPlusResendTextView = null;

        // Removing each listener breaks the link from the view to its listener, which holds this
        // binding and the fragment; the stored view references are then dropped too.
        viewCancelStep1.setOnClickListener(null);
        viewCancelStep1 = null;
        viewSubmitStep1.setOnClickListener(null);
        viewSubmitStep1 = null;
        viewCancelStep2.setOnClickListener(null);
        viewCancelStep2 = null;
        viewSubmitStep2.setOnClickListener(null);
        viewSubmitStep2 = null;
        viewOkStep3.setOnClickListener(null);
        viewOkStep3 = null;
        viewResendStep2.setOnClickListener(null);
        viewResendStep2 = null;
    }
}
