/*
 * Collects a phone number, asks the view model to request a code for it, and opens the code screen
 * when the request succeeds. onCreate sets the layout, adds the title bar, creates the view model
 * and only then observes its four streams. A loading value toggles an overlay, a validation error
 * shows a short toast, a request failure shows a long toast, and a code-sent event starts
 * PlusConnectCodeActivity for a result. When that screen returns RESULT_OK under request code 101,
 * this activity calls finishWithResult(true).
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.phone;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import pl.quadetec.ipla.GUI.Activities.navigation.FragmentNavigator;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.code.PlusConnectCodeActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

public class PlusConnectPhoneActivity extends BaseActivity {

    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @BindView(R.id.plus_connect_phone_enter_phone)
    EditText enterPhone;
    @BindView(R.id.plus_connect_phone_loading_layout)
    RelativeLayout loadingLayout;
    /**
     * Request code sent with the code screen, and onActivityResult matches on it; it is separate
     * from the requestCode a caller passes to startForResult.
     */
    private static final int requestCode = 101;
    private PlusConnectPhoneViewModel viewModel;
    private SimpleTitleBarFragment titleBarFragment;

    private void initViewModel(){
        // ViewModelProviders keys the instance to this activity, so after a configuration change
        // the same view model, with any request in flight, is returned.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PlusConnectPhoneViewModel.class);
    }

    private void observeViewModel() {
        // Observers are bound to this activity's lifecycle, so updates arrive only while it is
        // active and stop when it is destroyed.
        viewModel.getLoading().observe(this, this::setLoading);
        viewModel.getPhoneError().observe(this, this::showMessage);
        viewModel.getErrorMessage().observe(this, this::showError);
        // The Void value carries nothing; navigateToCode reacts only to the fact that an event
        // arrived.
        viewModel.getCodeSent().observe(this, this::navigateToCode);
    }

    private void initTitleBar() {
        if (titleBarFragment == null) {
            titleBarFragment = new SimpleTitleBarFragment();
            FragmentNavigator.addFragment(this, "PLUS_CONNECT_PHONE_TITLE_BAR_TAG", R.id.plus_connect_phone_title_bar, titleBarFragment);
            titleBarFragment.setTitle(getString(R.string.my_account_title));
        }
    }

    public static void start(Activity sourceActivity) {
        sourceActivity.startActivity(new Intent(sourceActivity, PlusConnectPhoneActivity.class));
    }

    /**
     * Lets a caller receive this screen's result under its own request code, which it chooses
     * freely.
     */
    public static void startForResult(Activity sourceActivity, int requestCode) {
        sourceActivity.startActivityForResult(new Intent(sourceActivity, PlusConnectPhoneActivity.class), requestCode);
    }

    private void showError(String errorMessage) {
        Toaster.showLong(errorMessage, this);
    }

    private void showMessage(String message) {
        Toaster.showShort(message, this);
    }

    private void setLoading(boolean inProgress) {
        if (inProgress) {
            // The keyboard is hidden only when loading starts; a false value does not reopen it.
            hideKeyboard();
        }
        // GONE rather than INVISIBLE removes the overlay from layout when loading ends.
        loadingLayout.setVisibility(inProgress ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.plus_connect_phone_cancel)
    public void cancel() {
        finish();
    }

    @OnClick(R.id.plus_connect_phone_connect)
    public void connect() {
        // The raw field text is passed on; the view model validates it and reports bad input
        // through getPhoneError.
        viewModel.requestCode(enterPhone.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code confirmed on the next screen: close this one with success
        if (resultCode == RESULT_OK && requestCode == PlusConnectPhoneActivity.requestCode) {
            finishWithResult(true);
        }
    }

    private void navigateToCode(Void code) {
        // The number is read from the field when the event arrives and passed along with request
        // code 101, so the code screen's result returns to onActivityResult.
        PlusConnectCodeActivity.start(this, enterPhone.getText().toString(), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_connect_phone);
        initTitleBar();
        initViewModel();
        observeViewModel();
    }
}
