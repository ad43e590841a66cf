/*
 * Shows a two-panel screen for disconnecting the ICOK account. The first panel is shown when the
 * view is created, and Submit switches to the second panel. Cancel, OK and onUpdate each return to
 * the default account view by posting AccountViewState.createDefault() on the account event bus.
 * Submit sends no request; it only swaps panels. ButterKnife.bind in onCreateView fills the view
 * fields through the matching _ViewBinding class, so they are null before that call.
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

import pl.quadetec.ipla.GUI.Activities.Account.AccountEventBus;
import pl.quadetec.ipla.GUI.Activities.Account.state.AccountViewState;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.UpdateCallback;

/**
 * Fragment odpowiedzialny za wylogowanie użytkownika z systemu z poziomu ICOK
 */
public class MyAccountDisconnectICOKFragment extends Fragment implements UpdateCallback {

    /**
     * Root of the inflated layout, kept after onCreateView returns it.
     */
    View rootView;

    @BindView (R.id.my_account_disconnect_icok_step_1_element)
    LinearLayout mMyAccountDisconnectICOKStep1Element;
    @BindView (R.id.my_account_disconnect_icok_step_2_element)
    LinearLayout mMyAccountDisconnectICOKStep2Element;
    @BindView (R.id.my_account_disconnect_icok_button_cancel)
    Button mMyAccountDisconnectICOKCancelButton;
    @BindView (R.id.my_account_disconnect_icok_button_submit)
    Button mMyAccountDisconnectICOKSubmitButton;
    @BindView (R.id.my_account_disconnect_icok_button_ok)
    Button mMyAccountDisconnectICOKOKButton;
    @IdRes
    private static final int cancelButtonId = R.id.my_account_disconnect_icok_button_cancel;
    @IdRes
    private static final int submitButtonId = R.id.my_account_disconnect_icok_button_submit;
    @IdRes
    private static final int okButtonId = R.id.my_account_disconnect_icok_button_ok;
    /**
     * The step ids are compile-time constants so showStep can use them as switch case labels.
     */
    @IdRes
    private static final int step1ElementId = R.id.my_account_disconnect_icok_step_1_element;
    @IdRes
    private static final int step2ElementId = R.id.my_account_disconnect_icok_step_2_element;

    /**
     * Metoda niezbędna do realizacji interfejsu UpdateCallback
     */
    @Override
    public void onUpdate() {
        // An update posts the default view state, the same event that Cancel and OK send; no state
        // of this fragment is read.
        AccountEventBus.getEventBus().post(AccountViewState.createDefault());
    }

    /**
     * Metoda obsługująca naciśnięcie przycisku "Anuluj" - powrót do ekranu
     * Moje Konto
     */
    @OnClick(R.id.my_account_disconnect_icok_button_cancel)
    void onCancelClick() {
        AccountEventBus.getEventBus().post(AccountViewState.createDefault());
    }

    /**
     * Metoda służąca do tworzenia interfejsu fragmentu
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.fragment_my_account_disconnect_icok, container, false);
        // Records a screen view with the analytics tracker before the views are bound.
        GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", getString(R.string.gemius_prism_my_account_icok_disconnect));
        ButterKnife.bind(this, rootView);
        // Binding must come before this call, because showStep dereferences the panel fields,
        // which are null until bind fills them.
        showStep(step1ElementId);
        return rootView;
    }

    /**
     * Metoda obsługująca naciśnięcie przycisku "OK" - powrót do ekranu
     * Moje Konto
     */
    @OnClick(R.id.my_account_disconnect_icok_button_ok)
    void onOKClick() {
        AccountEventBus.getEventBus().post(AccountViewState.createDefault());
    }

    /**
     * Metoda obsługująca naciśnięcie przycisku "Wyślij" - przejście do
     * drugiego panelu
     */
    @OnClick(R.id.my_account_disconnect_icok_button_submit)
    void onSubmitClick() {
        // Only swaps panels; no network call is made here, and OK on the second panel leads back
        // to the default view.
        showStep(step2ElementId);
    }

    /**
     * Metoda odpowiedzialna za pokazywanie wybranego panelu widoku np podczas
     * przechodzenia między panelami.
     *
     * @param showElementId id elementu, który ma się wyświetlić np.
     *                      R.id.my_account_disconnect_icok_step_1_element
     */
    private void showStep(int showElementId) {
        // A matching id leaves exactly one panel visible, and GONE also frees the hidden panel's
        // layout space. Any other id, such as a button id, leaves visibility unchanged.
        switch (showElementId) {
            case step1ElementId:
                mMyAccountDisconnectICOKStep1Element.setVisibility(View.VISIBLE);
                mMyAccountDisconnectICOKStep2Element.setVisibility(View.GONE);
                break;
            case step2ElementId:
                mMyAccountDisconnectICOKStep1Element.setVisibility(View.GONE);
                mMyAccountDisconnectICOKStep2Element.setVisibility(View.VISIBLE);
                break;
        }
    }
}
