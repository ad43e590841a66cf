/*
 * Shows the account-connection screen, with connect or disconnect buttons for the Plus and ICOK
 * links. Each click becomes an AccountViewState posted on AccountEventBus for the hosting account
 * flow to act on. onCreateView inflates the layout, binds the annotated fields through
 * ButterKnife, and then picks which buttons show from the current AccountManager state;
 * updateButtons depends on that binding having run. onUpdate posts an empty state instead of
 * naming a target view.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.quadetec.ipla.GUI.Activities.Account.AccountEventBus;
import pl.quadetec.ipla.GUI.Activities.Account.AccountProcess;
import pl.quadetec.ipla.GUI.Activities.Account.state.AccountViewState;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.UpdateCallback;

public class MyAccountConnectMainFragment extends Fragment implements UpdateCallback {
    @IdRes
    private static final int PLUS_CONNECT_BUTTON_ID = R.id.my_account_connect_button_plus_connect;

    @IdRes
    private static final int PLUS_DISCONNECT_BUTTON_ID = R.id.my_account_connect_button_plus_disconnect;

    @IdRes
    private static final int CP_CONNECT_BUTTON_ID = R.id.my_account_connect_button_cp_connect;

    @IdRes
    private static final int CP_DISCONNECT_BUTTON_ID = R.id.my_account_connect_button_cp_disconnect;

    @IdRes
    private static final int PLUS_DESC_TEXT_ID = R.id.my_account_plus_connect_desc_text;

    @IdRes
    private static final int PLUS_MSISDN_TEXT_ID = R.id.my_account_plus_connected_msisdn_text;

    View rootView;
    @BindView(R.id.my_account_plus_connect_desc_text)
    TextView mMyAccountPlusDescTextView;
    @BindView(R.id.my_account_plus_connected_msisdn_text)
    TextView mMyAccountPlusConnectedMsisdnTextView;
    @BindView(R.id.my_account_connect_button_plus_connect)
    Button mMyAccountPlusConnectButton;
    @BindView(R.id.my_account_connect_button_plus_disconnect)
    Button mMyAccountPlusDisconnectButton;
    @BindView(R.id.my_account_connect_button_cp_connect)
    Button mMyAccountICOKConnectButton;
    @BindView(R.id.my_account_connect_button_cp_disconnect)
    Button mMyAccountICOKDisconnectButton;

    /**
     * In each pair exactly one of connect or disconnect is VISIBLE and the other GONE. The Plus
     * pair follows the account type, so only a PLUS account shows its disconnect button. The ICOK
     * pair follows hasIcokAccount on its own, so both disconnect buttons can show together.
     */
    private void updateButtons() {
        // plus buttons
        if (AccountManager.getInstance().getAccountType() == ACCOUNT_TYPE.PLUS) {
            mMyAccountPlusConnectButton.setVisibility(View.GONE);
            mMyAccountPlusDisconnectButton.setVisibility(View.VISIBLE);

            // The number is read only when a Plus account object exists. With no object, or a null
            // number, the msisdn text keeps whatever visibility and text it already had, because
            // only the else branch hides it.
            String msisdn = null;

            if (AccountManager.getInstance().getPlusAccount() != null) {
                msisdn = AccountManager.getInstance().getPlusAccount().getMsisdn();
            }

            if (msisdn != null) {
                mMyAccountPlusConnectedMsisdnTextView.setVisibility(View.VISIBLE);
                mMyAccountPlusConnectedMsisdnTextView.setText(IplaTextUtils.formatPhoneNumber(msisdn));
            }

            mMyAccountPlusDescTextView.setText(R.string.my_account_connect_plus_unbind_desc);
        } else {
            mMyAccountPlusConnectButton.setVisibility(View.VISIBLE);
            mMyAccountPlusDisconnectButton.setVisibility(View.GONE);

            mMyAccountPlusConnectedMsisdnTextView.setVisibility(View.GONE);
            mMyAccountPlusDescTextView.setText(R.string.my_account_connect_plus_bind_desc);
        }

        // ICOK buttons
        if (AccountManager.getInstance().hasIcokAccount()) {
            mMyAccountICOKConnectButton.setVisibility(View.GONE);
            mMyAccountICOKDisconnectButton.setVisibility(View.VISIBLE);
        } else {
            mMyAccountICOKConnectButton.setVisibility(View.VISIBLE);
            mMyAccountICOKDisconnectButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdate() {
        AccountEventBus.getEventBus().post(AccountViewState.empty());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_account_connect_main, container, false);

        // The screen-view hit is skipped on tablets. On phones it is sent each time the view is
        // created, so every recreation counts again.
        if (!ScreenUtils.isTablet()) {
            GemiusPrismTracker.sendHit("Interfejs/Przeglądanie", this.getString(R.string.gemius_prism_my_account_connecting));
        }

        // Binding fills the @BindView fields that updateButtons reads next; running updateButtons
        // before this line would find them null.
        ButterKnife.bind(this, rootView);

        updateButtons();

        return rootView;
    }

    /**
     * Each of the four click handlers only posts a state naming the next view, always with the
     * same leading true. The account itself is not changed here.
     */
    @OnClick(R.id.my_account_connect_button_cp_connect)
    void onIcokConnectClick() {
        AccountEventBus.getEventBus().post(new AccountViewState(true, AccountProcess.ACCOUNT_VIEW.CONNECT_ICOK));
    }

    @OnClick(R.id.my_account_connect_button_cp_disconnect)
    void onIcokDisconnectClick() {
        AccountEventBus.getEventBus().post(new AccountViewState(true, AccountProcess.ACCOUNT_VIEW.DISCONNECT_ICOK));
    }

    @OnClick(R.id.my_account_connect_button_plus_connect)
    void onPlusConnectClick() {
        AccountEventBus.getEventBus().post(new AccountViewState(true, AccountProcess.ACCOUNT_VIEW.CONNECT_PLUS));
    }

    @OnClick(R.id.my_account_connect_button_plus_disconnect)
    void onPlusDisconnectClick() {
        AccountEventBus.getEventBus().post(new AccountViewState(true, AccountProcess.ACCOUNT_VIEW.DISCONNECT_PLUS));
    }
}
