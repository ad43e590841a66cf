/*
 * Builds the account menu screen, with rows for profile, account linking and account removal.
 * onCreateView inflates the layout, records a screen-view hit and binds the views. It then shows
 * the removal row only for PLUS or NATIVE accounts. Each row click posts an AccountViewState to
 * AccountEventBus naming the next account view to open. The binding is created in onCreateView and
 * released once in onDestroyView.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import pl.quadetec.ipla.GUI.Activities.Account.AccountProcess;
import pl.quadetec.ipla.GUI.Activities.Account.AccountEventBus;
import pl.quadetec.ipla.GUI.Activities.Account.state.AccountViewState;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;

public class MyAccountMainFragment extends Fragment {

    /**
     * Needed by updateRemovingVisibility, so it must be bound before that method runs; it is reset
     * to null when the binding is released.
     */
    @BindView(R.id.my_account_removing_element)
    RelativeLayout mMyAccountRemovingRelativeLayout;

    /**
     * Null before onCreateView and again after onDestroyView, so a second onDestroyView does not
     * unbind twice.
     */
    private Unbinder mUnbinder;

    @android.support.annotation.IdRes
    private static final int profileElementId = R.id.my_account_profile_element;
    @android.support.annotation.IdRes
    private static final int connectingElementId = R.id.my_account_connecting_element;
    @android.support.annotation.IdRes
    private static final int removingElementId = R.id.my_account_removing_element;

    /**
     * Any account type other than PLUS or NATIVE hides the row with GONE, so it takes no layout
     * space. This includes null, because both == tests fail.
     */
    private void updateRemovingVisibility() {
        ACCOUNT_TYPE accountType = AccountManager.getInstance().getAccountType();
        boolean defaultAccount = accountType == ACCOUNT_TYPE.PLUS || accountType == ACCOUNT_TYPE.NATIVE;

        mMyAccountRemovingRelativeLayout.setVisibility(defaultAccount ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account_main, container, false);
        // Sent on every view creation, so recreating the view records another hit.
        GemiusPrismTracker.sendHit("Interfejs/Przeglądanie", getString(R.string.gemius_prism_my_account_main));

        // Binding has to come before updateRemovingVisibility, which dereferences the bound
        // removal layout.
        mUnbinder = ButterKnife.bind(this,view);
        updateRemovingVisibility();

        return view;
    }

    @Override
    public void onDestroyView() {
        // The unbinder is nulled after use because the binding's unbind throws
        // IllegalStateException if called a second time.
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @OnClick(profileElementId)
    void onProfileClick() {
        // Every row posts the same kind of event with the true flag; only the target view differs.
        AccountEventBus.getEventBus().post(new AccountViewState(true, AccountProcess.ACCOUNT_VIEW.MY_PROFILE));
    }

    @OnClick(connectingElementId)
    void onConnectingClick() {
        AccountEventBus.getEventBus().post(new AccountViewState(true, AccountProcess.ACCOUNT_VIEW.CONNECT));
    }

    @OnClick(removingElementId)
    void onRemovingClick() {
        AccountEventBus.getEventBus().post(new AccountViewState(true, AccountProcess.ACCOUNT_VIEW.DELETE_ACCOUNT));
        // The event is posted first and the tracking hit is sent afterwards.
        GemiusPrismTracker.sendHit("Interfejs/Moje_Konto/Usuń_Konto" , IplaProcess.getInstance().getString(R.string.gemius_prism_my_account_profile));
    }
}
