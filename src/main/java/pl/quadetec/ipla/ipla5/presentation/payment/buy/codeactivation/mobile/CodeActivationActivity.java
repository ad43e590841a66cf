/*
 * Mobile screen where a user types a code to activate the product passed in by the caller.
 * onCreate adds a title bar, obtains the injected view model, hands it the product and subscribes
 * to its four LiveData streams. Button clicks and the keyboard's Done action both send the raw
 * text to the view model. Its answers come back as a loading overlay, toasts, or a jump to the
 * payment success screen that also finishes this activity with a positive result.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.mobile;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import javax.inject.Inject;

import pl.quadetec.ipla.GUI.Activities.navigation.FragmentNavigator;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.model.extra.PaymentSuccessExtra;
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.CodeActivationViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.mobile.PaymentSuccessActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

public class CodeActivationActivity extends BaseActivity {

    /**
     * Shared by start, which writes the product, and initViewModel, which reads it back.
     */
    private static final String PRODUCT_EXTRA_KEY = "PRODUCT_EXTRA_KEY";
    private static final String CODE_ACTIVATION_TITLE_BAR_TAG = "CODE_ACTIVATION_TITLE_BAR_TAG";

    @BindView(R.id.code_activation_editText)
    EditText codeEditText;
    @BindView(R.id.code_activation_loading_layout)
    RelativeLayout loadingLayout;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private CodeActivationViewModel viewModel;

    private SimpleTitleBarFragment titleBarFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViewModel must run before observeViewModel, because observing dereferences the
        // viewModel field it sets.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_activation);
        initTitleBar();
        initViewModel();
        observeViewModel();
    }

    private void initViewModel() {
        // viewModelFactory must already be injected here. ViewModelProviders keeps one view model
        // per activity scope, so a recreated activity gets the same instance back.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CodeActivationViewModel.class);
        // Runs on every onCreate, including after recreation. getSerializableExtra yields null
        // when the activity was opened without start.
        viewModel.init((ProductExtra) getIntent().getSerializableExtra(PRODUCT_EXTRA_KEY));
    }

    private void initTitleBar() {
        // The field starts null on each new activity instance, so this guard only stops a second
        // add within the same instance.
        if (titleBarFragment == null) {
            titleBarFragment = new SimpleTitleBarFragment();
            FragmentNavigator.addFragmentWithTag(this, CODE_ACTIVATION_TITLE_BAR_TAG, R.id.code_activation_title_bar, titleBarFragment);
            titleBarFragment.setTitle(getString(R.string.payments_title_code_activation));
        }
    }

    private void observeViewModel() {
        // Observers are tied to this activity's lifecycle, so callbacks arrive only while it is
        // started and are dropped when it is destroyed.
        viewModel.isLoading().observe(this, this::setLoading);
        viewModel.getShowEmptyCodeMessage().observe(this, this::showInvalidCodeError);
        viewModel.getNavigateToPaymentSuccess().observe(this, this::navigateToPaymentSuccess);
        viewModel.getCodeActivationErrorMessage().observe(this, this::showMessage);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.code_activation_button)
    public void onActivateClick() {
        // Sends the text unchanged; any check of it is left to the view model, which reports back
        // through the observed streams.
        viewModel.activate(codeEditText.getText().toString());
    }

    @SuppressWarnings("unused")
    @OnEditorAction(R.id.code_activation_editText)
    public boolean onCodeEditorAction(int actionId, KeyEvent event) {
        // Only the Done action activates. Returning true consumes it, and false leaves every other
        // action to the default editor handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onActivateClick();
            return true;
        }
        return false;
    }

    /**
     * The Void value carries nothing; the emission itself is the signal to show the invalid-code
     * toast.
     */
    private void showInvalidCodeError(Void aVoid) {
        Toaster.showLong(getString(R.string.payments_invalid_entered_code), this);
    }

    private void navigateToPaymentSuccess(PaymentSuccessExtra paymentSuccessExtra) {
        // Opens the success screen first, then closes this one reporting true to the caller that
        // started it for a result.
        PaymentSuccessActivity.start(this, paymentSuccessExtra);
        finishWithResult(true);
    }

    private void showMessage(String errorMessage) {
        Toaster.showLong(errorMessage, this);
    }

    private void setLoading(boolean isLoading) {
        if (isLoading) {
            // The keyboard is hidden only when loading starts, so it does not cover the overlay;
            // hiding the overlay leaves the keyboard alone.
            hideKeyboard();
        }
        // GONE removes the overlay from layout rather than just making it transparent.
        loadingLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * The requestCode comes back to the caller with the result set in navigateToPaymentSuccess.
     */
    public static void start(Activity activity, ProductExtra productExtra, int requestCode) {
        Intent intent = new Intent(activity, CodeActivationActivity.class);
        intent.putExtra(PRODUCT_EXTRA_KEY, productExtra);
        activity.startActivityForResult(intent, requestCode);
    }
}
