/*
 * Binds MyAccountConnectMainFragment to its layout. The constructor fills two text fields and four
 * button fields from the source view and sets a click listener on each button. It keeps the four
 * button views so unbind can detach their listeners later. rootView is not touched here; the
 * fragment assigns it itself. unbind nulls the six fragment fields, removes each listener and
 * drops the kept views, and it throws if called a second time.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class MyAccountConnectMainFragment_ViewBinding implements Unbinder {
    private MyAccountConnectMainFragment target;

    private View plusConnectClickView;

    private View plusDisconnectClickView;

    private View icokConnectClickView;

    private View icokDisconnectClickView;

    @UiThread
    public MyAccountConnectMainFragment_ViewBinding(final MyAccountConnectMainFragment target, View source) {
        this.target = target;

        // Each lookup throws, with the quoted description in its message, if an id is missing from
        // source or holds a different view type, so the layout must contain all six ids.
        target.mMyAccountPlusDescTextView =
                Utils.findRequiredViewAsType(source, R.id.my_account_plus_connect_desc_text,
                        "field 'mMyAccountPlusDescTextView'", TextView.class);
        target.mMyAccountPlusConnectedMsisdnTextView =
                Utils.findRequiredViewAsType(source, R.id.my_account_plus_connected_msisdn_text,
                    "field 'mMyAccountPlusConnectedMsisdnTextView'", TextView.class);
        // The description names both the field and the click method because this one lookup serves
        // both; castView then checks the type for the field alone.
        View view = Utils.findRequiredView(
                source, R.id.my_account_connect_button_plus_connect,
                "field 'mMyAccountPlusConnectButton' and method 'onPlusConnectClick'");

        target.mMyAccountPlusConnectButton =
                Utils.castView(view, R.id.my_account_connect_button_plus_connect, "field 'mMyAccountPlusConnectButton'",
                        Button.class);

        plusConnectClickView = view;

        view.setOnClickListener(new MyAccountConnectMainPlusConnectListener(this, target));

        view =
                Utils.findRequiredView(source, R.id.my_account_connect_button_plus_disconnect,
                        "field 'mMyAccountPlusDisconnectButton' and method 'onPlusDisconnectClick'");

        target.mMyAccountPlusDisconnectButton =
                Utils.castView(view, R.id.my_account_connect_button_plus_disconnect,
                        "field 'mMyAccountPlusDisconnectButton'", Button.class);

        plusDisconnectClickView = view;

        view.setOnClickListener(new MyAccountConnectMainPlusDisconnectListener(this, target));

        view =
                Utils.findRequiredView(source, R.id.my_account_connect_button_cp_connect,
                        "field 'mMyAccountICOKConnectButton' and method 'onIcokConnectClick'");

        target.mMyAccountICOKConnectButton =
                Utils.castView(view, R.id.my_account_connect_button_cp_connect, "field 'mMyAccountICOKConnectButton'",
                        Button.class);

        icokConnectClickView = view;

        view.setOnClickListener(new MyAccountConnectMainIconConnectListener(this, target));

        view =
                Utils.findRequiredView(source, R.id.my_account_connect_button_cp_disconnect,
                        "field 'mMyAccountICOKDisconnectButton' and method 'onIcokDisconnectClick'");

        target.mMyAccountICOKDisconnectButton =
                Utils.castView(view, R.id.my_account_connect_button_cp_disconnect,
                        "field 'mMyAccountICOKDisconnectButton'", Button.class);

        icokDisconnectClickView = view;

        view.setOnClickListener(new MyAccountConnectMainIconDisconnectListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAccountConnectMainFragment target = this.target;

        // A null target means unbind already ran, so a repeated call fails here instead of
        // dereferencing the views that were nulled below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mMyAccountPlusDescTextView = null;
        target.mMyAccountPlusConnectedMsisdnTextView = null;
        target.mMyAccountPlusConnectButton = null;
        target.mMyAccountPlusDisconnectButton = null;
        target.mMyAccountICOKConnectButton = null;
        target.mMyAccountICOKDisconnectButton = null;

        // Each listener is detached before its view reference is dropped, so clicks on views that
        // outlive the binding no longer reach listeners made with the unbound fragment.
        plusConnectClickView.setOnClickListener(null);

        plusConnectClickView = null;

        plusDisconnectClickView.setOnClickListener(null);

        plusDisconnectClickView = null;

        icokConnectClickView.setOnClickListener(null);

        icokConnectClickView = null;

        icokDisconnectClickView.setOnClickListener(null);

        icokDisconnectClickView = null;
    }

}
