/*
 * Shows a two-panel screen for disconnecting the Plus account, with the first panel shown when the
 * view is created. Submit sends a disconnect request for the MSISDN stored in the Plus account
 * along with a DisconnectPlusRequestCallback holding this fragment; onRequestError hides the
 * progress wheel and shows the error. Cancel and onUpdate post the default account view, while OK
 * posts a tablet-specific view on tablets. Views are bound in onCreateView and unbound in
 * onDestroyView, which is why showStep checks that the views are bound.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import pl.quadetec.ipla.GUI.Activities.Account.AccountEventBus;
import pl.quadetec.ipla.GUI.Activities.Account.AccountProcess;
import pl.quadetec.ipla.GUI.Activities.Account.state.AccountViewState;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.HTTP.GM_REQUEST_TYPE;
import pl.quadetec.ipla.Media.Accounts;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.ErrorMessages;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.Utils.UpdateCallback;

/**
 * Fragment odpowiedzialny za wylogowanie użytkownika z systemu z poziomu Plusa
 */
public class MyAccountDisconnectPlusFragment extends Fragment implements UpdateCallback {

    View rootView;

    /**
     * Kept from ButterKnife.bind so onDestroyView can clear the view fields; it is null before
     * onCreateView and after onDestroyView.
     */
    private Unbinder unbinder;

    @BindView (R.id.my_account_disconnect_plus_step_1_element)
    LinearLayout mMyAccountDisconnectPlusStep1Element;
    @BindView (R.id.my_account_disconnect_plus_step_2_element)
    LinearLayout mMyAccountDisconnectPlusStep2Element;
    @BindView (R.id.my_account_disconnect_plus_button_cancel)
    Button mMyAccountDisconnectPlusCancelButton;
    @BindView (R.id.my_account_disconnect_plus_button_submit)
    Button mMyAccountDisconnectPlusSubmitButton;
    @BindView (R.id.my_account_disconnect_plus_button_ok)
    Button mMyAccountDisconnectPlusOKButton;
    @IdRes
    private static final int cancelButtonId = R.id.my_account_disconnect_plus_button_cancel;
    @IdRes
    private static final int submitButtonId = R.id.my_account_disconnect_plus_button_submit;
    @IdRes
    private static final int okButtonId = R.id.my_account_disconnect_plus_button_ok;
    /**
     * Compile-time constants so showStep can switch on them.
     */
    @IdRes
    private static final int step1ElementId = R.id.my_account_disconnect_plus_step_1_element;
    @IdRes
    private static final int step2ElementId = R.id.my_account_disconnect_plus_step_2_element;

    /**
     * Metoda niezbędna do realizacji interfejsu UpdateCallback
     */
    @Override
    public void onUpdate() {
        AccountEventBus.getEventBus().post(AccountViewState.createDefault());
    }

    /**
     * Metoda obsługująca naciśnięcie przycisku "Anuluj" - powrót do ekranu
     * Moje Konto
     */
    @OnClick(R.id.my_account_disconnect_plus_button_cancel)
    void onCancelClick() {
        AccountEventBus.getEventBus().post(AccountViewState.createDefault());
    }

    /**
     * Metoda służąca do tworzenia interfejsu fragmentu
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_account_disconnect_plus, container, false);
        GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", getString(R.string.gemius_prism_my_account_plus_disconnect));
        // Binds before showStep, which needs the panel fields set.
        unbinder = ButterKnife.bind(this, rootView);
        showStep(step1ElementId);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a second onDestroyView do nothing, instead of throwing
        // IllegalStateException from a repeated unbind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Metoda obsługująca naciśnięcie przycisku "OK" - na tablecie przejście
     * do widoku TABLET_CONNECT_AFTER_DISCONNECT_SUCCESS, w przeciwnym razie
     * powrót do ekranu Moje Konto
     */
    @OnClick(R.id.my_account_disconnect_plus_button_ok)
    void onOkClick() {
        // On a tablet the next view is TABLET_CONNECT_AFTER_DISCONNECT_SUCCESS with the first
        // constructor argument true; on a phone it is the default account view.
        if (ScreenUtils.isTablet()) {
            AccountEventBus.getEventBus().post(new AccountViewState(true, AccountProcess.ACCOUNT_VIEW.TABLET_CONNECT_AFTER_DISCONNECT_SUCCESS));
        } else {
            AccountEventBus.getEventBus().post(AccountViewState.createDefault());
        }
    }

    /**
     * Metoda obsługująca naciśnięcie przycisku "Wyślij" - wysłanie żądania
     * odłączenia konta Plus dla numeru zapisanego w koncie
     */
    @OnClick(R.id.my_account_disconnect_plus_button_submit)
    void onSubmitClick() {
        // Without a connection, no request or progress wheel is started; only a short toast is
        // shown.
        if (ConnectionUtils.isConnected()) {
            // The progress wheel stays up until it is dismissed; onRequestError dismisses it on
            // failure.
            DialogManager.showProgressWheel(getActivity());
            Accounts.PlusAccount account = AccountManager.getInstance().getPlusAccount();
            // With no Plus account the request is still sent, with a null MSISDN.
            String msisdn = (account != null) ? account.getMsisdn() : null;
            // The response is handled by DisconnectPlusRequestCallback, which is given this
            // fragment.
            AccountManager.getInstance().getLoginHelper().disconnectPlus(msisdn, new DisconnectPlusRequestCallback(this));
        } else {
            Toaster.showShort(IplaProcess.getInstance().getString(R.string.no_internet), getActivity());
        }
    }

    /**
     * Obsługa błędu żądania - ukrycie dialogu postępu i wyświetlenie komunikatu
     * błędu
     */
    final void onRequestError(Exception e, GM_REQUEST_TYPE gm_request_type) {
        // Dismisses the wheel shown by onSubmitClick before the error dialog opens.
        DialogManager.dismissProgressWheel(getActivity());
        // The dialog shows an error icon, the text ErrorMessages builds from the exception, and an
        // OK label. The panel is left unchanged, so the user can submit again.
        DialogManager.showToastDialog(getActivity(), R.drawable.ico_dialog_error,
                ErrorMessages.getErrorMessageWithContext(e, getActivity(), -1), null, getString(R.string.ok), null, null, true);
    }

    /**
     * Metoda odpowiedzialna za pokazywanie wybranego panelu widoku np podczas
     * przechodzenia między panelami.
     *
     * @param showElementId id elementu, który ma się wyświetlić np.
     *                      R.id.my_account_disconnect_plus_step_1_element
     */
    final void showStep(int showElementId) {
        // Returns when the views are unbound, either before onCreateView binds them or after
        // onDestroyView's unbind sets them to null. Checking the first panel covers both panels,
        // because they are set and cleared together.
        if (mMyAccountDisconnectPlusStep1Element == null) {
            return;
        }
        // Any id other than the two step ids leaves visibility unchanged.
        switch (showElementId) {
            case step1ElementId:
                mMyAccountDisconnectPlusStep1Element.setVisibility(View.VISIBLE);
                mMyAccountDisconnectPlusStep2Element.setVisibility(View.GONE);
                break;
            case step2ElementId:
                mMyAccountDisconnectPlusStep1Element.setVisibility(View.GONE);
                mMyAccountDisconnectPlusStep2Element.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void showStepDelayed(int showElementId) {
        // Posts a DisconnectPlusRetryRunnable carrying this fragment and the id onto a handler
        // from AppUtils.createMainHandler, so the work runs later rather than inside the caller.
        AppUtils.createMainHandler().post(new DisconnectPlusRetryRunnable(this,showElementId));
    }
}
