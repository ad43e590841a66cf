/*
 * Tablet menu of account sections shown as radio buttons. Picking profile, connecting or removing
 * posts a task to the root view that switches to the matching ACCOUNT_VIEW, while the payment
 * methods item does nothing. The starting section comes from the "my_account_screen" argument and
 * defaults to MY_PROFILE.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.quadetec.ipla.GUI.Activities.Account.AccountProcess.ACCOUNT_VIEW;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;

public class MyAccountTabletMainFragment extends Fragment {
    protected View rootView;

    @BindView(R.id.my_account_profile_element)
    RadioButton mItemProfile;
    @BindView(R.id.my_account_payments_methods_element)
    RadioButton mItemPaymentMethods;
    @BindView(R.id.my_account_connecting_element)
    RadioButton mItemConnecting;
    @BindView(R.id.my_account_removing_element)
    RadioButton mItemRemoving;
    @BindView(R.id.my_account_last_separator)
    View mLastSeparator;

    /**
     * Section opened on creation. It is replaced from the arguments bundle when that bundle holds
     * any entries.
     */
    protected ACCOUNT_VIEW selectedView = ACCOUNT_VIEW.MY_PROFILE;

    private void updateRemovingVisibility()
    {
        // The removal item and its trailing separator are hidden only when a Facebook account with
        // a non-null id is present. Otherwise their visibility stays as the layout sets it.
        if(AccountManager.getInstance().getFacebookAccount() != null && AccountManager.getInstance().getFacebookAccount().getFbId() != null)
        {
            mItemRemoving.setVisibility(View.GONE);
            mLastSeparator.setVisibility(View.GONE);
        }
    }

    public void showAccountView(ACCOUNT_VIEW accountView)
    {
        // Switching is posted to the root view, so it runs later on the UI thread rather than
        // inside the click handler or during onCreateView.
        rootView.post(new MyAccountTabletViewSwitchTask(this, accountView));
    }

    @OnClick(R.id.my_account_profile_element)
    void onProfileItemClick() {
        showAccountView(ACCOUNT_VIEW.MY_PROFILE);
    }

    @OnClick(R.id.my_account_payments_methods_element)
    void onPaymentsMethodsClick() {
    }

    @OnClick(R.id.my_account_connecting_element)
    void onConnectItemClick() {
        showAccountView(ACCOUNT_VIEW.CONNECT);
    }

    @OnClick(R.id.my_account_removing_element)
    void onRemoveClick() {
        showAccountView(ACCOUNT_VIEW.DELETE_ACCOUNT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_account_main_tablet, container, false);
        Bundle arguments = getArguments();
        if(arguments != null && !arguments.isEmpty()){
            // A missing key falls back to MY_PROFILE's id before fromId maps it to a section.
            selectedView = ACCOUNT_VIEW.fromId(arguments.getInt("my_account_screen", ACCOUNT_VIEW.MY_PROFILE.getId()));
        }
        GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", getString(R.string.gemius_prism_my_account_main));
        // Binding must come before updateRemovingVisibility, which reads mItemRemoving and
        // mLastSeparator.
        ButterKnife.bind(this, rootView);
        updateRemovingVisibility();
        showAccountView(selectedView);
        return rootView;
    }
}
