/*
 * Two-step connect screen: step 1 is shown on creation, submit hides it and shows step 2, and
 * cancel on step 1 or OK on step 2 posts an empty AccountViewState to the account event bus. No
 * request is sent here; submit only switches panels. Views are bound in onCreateView before the
 * first showStep call, which needs the step fields to be set.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.os.Bundle;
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
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.UpdateCallback;

public class MyAccountConnectICOKFragment extends Fragment implements UpdateCallback {
    @BindView(R.id.my_account_connect_icok_step_1_element)
    LinearLayout mMyAccountConnectICOKStep1Element;
    @BindView(R.id.my_account_connect_icok_button_1_cancel)
    Button mMyAccountConnectICOKCancelButton;
    @BindView(R.id.my_account_connect_icok_button_1_submit)
    Button mMyAccountConnectICOKSubmitButton;
    @BindView(R.id.my_account_connect_icok_step_2_element)
    LinearLayout mMyAccountConnectICOKStep2Element;
    @BindView(R.id.my_account_connect_icok_button_ok)
    Button mMyAccountConnectICOKOKButton;
    /**
     * These constants hold the same ids used in the annotations.
     */
    @android.support.annotation.IdRes
    private static final int CANCEL_BUTTON_ID = R.id.my_account_connect_icok_button_1_cancel;

    @android.support.annotation.IdRes
    private static final int SUBMIT_BUTTON_ID = R.id.my_account_connect_icok_button_1_submit;

    @android.support.annotation.IdRes
    private static final int OK_BUTTON_ID = R.id.my_account_connect_icok_button_ok;

    @android.support.annotation.IdRes
    private static final int STEP_1_ELEMENT_ID = R.id.my_account_connect_icok_step_1_element;

    @android.support.annotation.IdRes
    private static final int STEP_2_ELEMENT_ID = R.id.my_account_connect_icok_step_2_element;

    /**
     * Taken from MainActivity's static instance each time the view is created.
     */
    MainActivity activity;

    View rootView;

    /**
     * After a known id, exactly one step panel is visible, and GONE also removes the hidden panel
     * from the layout. Any other id leaves both panels as they were.
     */
    private void showStep(int identifier) {
        switch (identifier) {
            case R.id.my_account_connect_icok_step_1_element:
                mMyAccountConnectICOKStep1Element.setVisibility(View.VISIBLE);
                mMyAccountConnectICOKStep2Element.setVisibility(View.GONE);
                break;
            case R.id.my_account_connect_icok_step_2_element:
                mMyAccountConnectICOKStep1Element.setVisibility(View.GONE);
                mMyAccountConnectICOKStep2Element.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onUpdate() {
        AccountEventBus.getEventBus().post(AccountViewState.empty());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_my_account_connect_icok, container, false);

        activity = MainActivity.getInstance();
        // A tracking hit with a fixed category path and a resource label is sent each time the
        // view is created.
        GemiusPrismTracker.sendHit(
                "Interfejs/Przegl\u0105danie", getString(R.string.gemius_prism_my_account_icok_connect));
        ButterKnife.bind(this, rootView);

        // This must follow bind, because showStep writes to the bound panels, which are null
        // before binding. Re-creating the view always restarts at step 1.
        showStep(R.id.my_account_connect_icok_step_1_element);

        return rootView;
    }

    @OnClick(R.id.my_account_connect_icok_button_1_submit)
    void onSubmitClick() {
        // Only swaps the panels; the fragment stays on screen until OK is pressed.
        showStep(R.id.my_account_connect_icok_step_2_element);
    }

    @OnClick(R.id.my_account_connect_icok_button_ok)
    void onOKClick() {
        AccountEventBus.getEventBus().post(AccountViewState.empty());
    }

    @OnClick(R.id.my_account_connect_icok_button_1_cancel)
    void onCancelClick() {
        AccountEventBus.getEventBus().post(AccountViewState.empty());
    }

}
