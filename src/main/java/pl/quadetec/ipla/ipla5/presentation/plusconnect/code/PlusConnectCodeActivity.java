/*
 * Screen where the user types a confirmation code, or asks for a new one, to connect an account by
 * phone number. Callers open it for a result through start, which also puts the phone number into
 * the intent. Button clicks are forwarded to PlusConnectCodeViewModel. Its LiveData streams,
 * observed for this activity's lifecycle, drive the loading overlay, the error toasts and the
 * success navigation. Cancel and success both end through finishWithResult, with false and true
 * respectively.
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.code;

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
import pl.quadetec.ipla.ipla5.presentation.plusconnect.success.PlusConnectSuccessActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

public class PlusConnectCodeActivity extends BaseActivity {

    /**
     * Intent extra key shared by start, which writes the phone number, and generateCode, which
     * reads it back.
     */
    private static final String phoneNumberKey = "PHONE_NUMBER_KEY";
    private PlusConnectCodeViewModel viewModel;

    /**
     * Must be set before initViewModel runs, because the view model is obtained through this
     * factory.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @BindView(R.id.plus_connect_code_enter_code)
    EditText enterCode;

    /**
     * Overlay that setLoading toggles while a request is in flight.
     */
    @BindView(R.id.plus_connect_code_loading_layout)
    RelativeLayout loadingLayout;

    private SimpleTitleBarFragment titleBarFragment;

    private void initViewModel() {
        // ViewModelProviders keeps one instance per activity across configuration changes, so a
        // request started before a rotation still reports into the same LiveData.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PlusConnectCodeViewModel.class);
    }

    private void observeViewModel() {
        viewModel.getLoading().observe(this, this::setLoading);
        viewModel.getValidationError().observe(this, this::showValidationError);
        viewModel.getRequestErrorMessage().observe(this, this::showRequestError);
        // The retry event carries the success signal sent after the session refresh, so it is
        // routed to onConnectSuccess.
        viewModel.getRetryEvent().observe(this, this::onConnectSuccess);
    }

    private void setupTitleBar() {
        // Adds the title bar fragment at most once per activity instance, under a fixed tag, into
        // the title bar container.
        if (titleBarFragment == null) {
            titleBarFragment = new SimpleTitleBarFragment();
            FragmentNavigator.addFragment(this, "PLUS_CONNECT_CODE_BAR_TAG", R.id.plus_connect_code_title_bar, titleBarFragment);
            titleBarFragment.setTitle(getString(R.string.my_account_title));
        }
    }

    /**
     * Started for a result, so the caller receives the outcome under requestCode.
     */
    public static void start(Activity caller, String phoneNumber, int requestCode) {
        Intent intent = new Intent(caller, PlusConnectCodeActivity.class);
        intent.putExtra(phoneNumberKey, phoneNumber);
        caller.startActivityForResult(intent, requestCode);
    }

    private void showRequestError(String errorMessage) {
        Toaster.showLong(errorMessage, this);
    }

    private void showValidationError(String error) {
        Toaster.showShort(error, this);
    }

    private void setLoading(boolean isLoading) {
        if (isLoading) {
            // The soft keyboard is dismissed when loading begins; ending the loading state does
            // not reopen it.
            hideKeyboard();
        }
        loadingLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.plus_connect_code_cancel)
    public void cancel() {
        finishWithResult(false);
    }

    @OnClick(R.id.plus_connect_code_connect)
    public void connect() {
        // Validation happens in the view model: a code such as "1234" yields a validation toast,
        // while "12345" starts a request.
        viewModel.submitCode(enterCode.getText().toString());
    }

    @OnClick(R.id.plus_connect_code_generate_code)
    public void generateCode() {
        // If the activity was not opened through start, this extra is null and null is passed on
        // to requestCode.
        String phoneNumber = getIntent().getStringExtra(phoneNumberKey);
        viewModel.requestCode(phoneNumber);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_connect_code);
        setupTitleBar();
        // The view model must exist before observeViewModel subscribes to its streams.
        initViewModel();
        observeViewModel();
    }

    private void onConnectSuccess(Void aVoid) {
        // Opens the success screen first, then closes this one with a true result.
        PlusConnectSuccessActivity.start(this);
        finishWithResult(true);
    }
}
