/*
 * Wires a MyAccountConnectICOKFragment to its inflated layout. The constructor looks up two step
 * containers and three buttons by id in the source view and stores them in the fragment's fields.
 * It gives each button a click listener built from this binding and the fragment, and keeps the
 * three button views so unbind can detach those listeners later. unbind works only once: it nulls
 * the fragment's fields and the kept views, and a second call throws because target is already
 * null.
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

public class MyAccountConnectICOKFragment_ViewBinding implements Unbinder {
    private MyAccountConnectICOKFragment target;

    private View cancelClickView;

    private View submitClickView;

    private View okClickView;

    @UiThread
    public MyAccountConnectICOKFragment_ViewBinding(final MyAccountConnectICOKFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, with the quoted description in its message, if the id is
        // missing from source or the view is not a LinearLayout. A layout change that drops or
        // retypes one of these ids therefore breaks binding at once instead of later.
        target.mMyAccountConnectICOKStep1Element =
                Utils.findRequiredViewAsType(source, R.id.my_account_connect_icok_step_1_element,
                        "field 'mMyAccountConnectICOKStep1Element'", LinearLayout.class);
        target.mMyAccountConnectICOKStep2Element =
                Utils.findRequiredViewAsType(source, R.id.my_account_connect_icok_step_2_element,
                        "field 'mMyAccountConnectICOKStep2Element'", LinearLayout.class);
        // Each button is found once as a plain View and then cast, so the same instance both fills
        // the Button field and is kept here for unbind to clear its listener.
        View view =
                Utils.findRequiredView(source, R.id.my_account_connect_icok_button_1_cancel,
                        "field 'mMyAccountConnectICOKCancelButton' and method 'onCancelClick'");

        target.mMyAccountConnectICOKCancelButton =
                Utils.castView(view, R.id.my_account_connect_icok_button_1_cancel,
                        "field 'mMyAccountConnectICOKCancelButton'", Button.class);

        cancelClickView = view;

        view.setOnClickListener(new ConnectCancelClickListener(this, target));

        view =
                Utils.findRequiredView(source, R.id.my_account_connect_icok_button_1_submit,
                        "field 'mMyAccountConnectICOKSubmitButton' and method 'onSubmitClick'");

        target.mMyAccountConnectICOKSubmitButton =
                Utils.castView(view, R.id.my_account_connect_icok_button_1_submit,
                        "field 'mMyAccountConnectICOKSubmitButton'", Button.class);

        submitClickView = view;

        view.setOnClickListener(new ConnectSubmitClickListener(this, target));

        view =
                Utils.findRequiredView(source, R.id.my_account_connect_icok_button_ok,
                        "field 'mMyAccountConnectICOKOKButton' and method 'onOKClick'");

        target.mMyAccountConnectICOKOKButton =
                Utils.castView(view, R.id.my_account_connect_icok_button_ok, "field 'mMyAccountConnectICOKOKButton'",
                        Button.class);

        okClickView = view;

        view.setOnClickListener(new ConnectOkClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAccountConnectICOKFragment target = this.target;

        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first makes any later unbind fail the check above; the remaining steps
        // write through the local copy.
        this.target = null;

        target.mMyAccountConnectICOKStep1Element = null;
        target.mMyAccountConnectICOKStep2Element = null;
        target.mMyAccountConnectICOKCancelButton = null;
        target.mMyAccountConnectICOKSubmitButton = null;
        target.mMyAccountConnectICOKOKButton = null;

        // Listeners are removed as well as fields nulled, so these views no longer point at
        // listeners that were given this binding and the fragment.
        cancelClickView.setOnClickListener(null);

        cancelClickView = null;

        submitClickView.setOnClickListener(null);

        submitClickView = null;

        okClickView.setOnClickListener(null);

        okClickView = null;
    }

}
