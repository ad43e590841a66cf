/*
 * Account removal screen. It reads a password and asks the account manager's login helper to
 * remove the account, passing a RemoveAccountCallback that holds this fragment. It also sends an
 * account-deletion start event whenever its view is created. Views are bound by Butter Knife in
 * onCreateView and released in onDestroyView.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.GUI.Activities.Account.AccountEventBus;
import pl.quadetec.ipla.GUI.Activities.Account.state.AccountViewState;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.UpdateCallback;

public class MyAccountRemoveFragment extends Fragment implements UpdateCallback {
    private static final String mTag = MyAccountRemoveFragment.class.getSimpleName();

    /**
     * Root element of view hierarchy
     */
    private View rootView;
    /**
     * Handle returned by ButterKnife.bind. It is null before onCreateView and after onDestroyView.
     */
    private Unbinder mUnbinder;

    @BindView(R.id.my_account_remove_password_text)
    EditText mPasswordEditText;
    @BindView(R.id.my_account_remove_button_submit)
    Button mMyAccountPlusRemoveSubmitButton;
    @BindView(R.id.my_account_remove_button_cancel)
    Button mMyAccountPlusRemoveCancelButton;
    protected View.OnClickListener cancelClickListener = new MyAccountRemoveFailedClickListener(this);
    protected View.OnClickListener submitClickListener = new MyAccountRemoveSuccessClickListener(this);

    /**
     * UpdateCallback hook that posts an empty AccountViewState on the shared account event bus.
     */
    @Override
    public void onUpdate() {
        AccountEventBus.getEventBus().post(AccountViewState.empty());
    }

    @OnClick(R.id.my_account_remove_button_cancel)
    void onCancelClick() {
        // On tablets, cancel finishes the host activity with result code 992. On phones it posts
        // an empty view state on the event bus instead.
        if(ScreenUtils.isTablet()){
            getActivity().setResult(992);
            getActivity().finish();
        }else {
            AccountEventBus.getEventBus().post(AccountViewState.empty());
        }
    }

    @OnClick(R.id.my_account_remove_button_submit)
    void onRemoveAccountClick() {
        // trim removes surrounding spaces, so a password made only of whitespace counts as empty
        // and shows the no-password toast instead of sending a request.
        String password = mPasswordEditText.getText().toString().trim();
        if(password != null && password.length() > 0){
            // The outcome of the removal is delivered to a RemoveAccountCallback that keeps a
            // reference to this fragment.
            AccountManager.getInstance().getLoginHelper().removeAccount(password, new RemoveAccountCallback(this));
        }else{
            Toaster.showShort(getString(R.string.my_account_remove_no_password), getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_account_remove, container, false);
        // Binding must follow inflation because it looks up the password field and both buttons in
        // rootView. The returned Unbinder is kept for onDestroyView.
        mUnbinder = ButterKnife.bind(this, rootView);
        if(!ScreenUtils.isTablet())
            GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", getString(R.string.gemius_prism_my_account_removing));
        AppEvents.getInstance().sendEvent(AppEventFactory.deleteAccountStartEvent());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check makes a repeated onDestroyView harmless, since unbind throws if it is
        // called twice on one binding.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @IdRes
    private static final int cancelButtonId = R.id.my_account_remove_button_cancel;
    @IdRes
    private static final int submitButtonId = R.id.my_account_remove_button_submit;
    @IdRes
    private static final int passwordTextId = R.id.my_account_remove_password_text;
}
