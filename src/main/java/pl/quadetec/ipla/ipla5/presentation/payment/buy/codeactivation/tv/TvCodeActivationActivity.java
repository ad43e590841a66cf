/*
 * TV screen for activating a product with a typed code. It mirrors the mobile screen but has no
 * title bar. onCreate obtains the injected view model, hands it the product from the intent and
 * subscribes to its four LiveData streams. Clicks and the Done action send the raw text for
 * activation. Loading swaps the whole form for a loading view, and success opens the TV payment
 * success screen and finishes this activity with a positive result.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.tv;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import javax.inject.Inject;

import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.model.extra.PaymentSuccessExtra;
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.CodeActivationViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.tv.TvPaymentSuccessActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

public class TvCodeActivationActivity extends BaseActivity {

    /**
     * Used by start to write the product and by initViewModel to read it back.
     */
    private static final String PRODUCT_EXTRA_KEY = "PRODUCT_EXTRA_KEY";

    @BindView(R.id.tv_code_loading_layout)
    View loadingLayout;
    @BindView(R.id.tv_code_layout_container)
    View layoutContainer;
    @BindView(R.id.tv_code_activation_editText)
    EditText codeEditText;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private CodeActivationViewModel viewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViewModel must come before observeViewModel, since observing dereferences the
        // viewModel field.
        setContentView(R.layout.tv_activity_code_activation);
        initViewModel();
        observeViewModel();
    }

    private void initViewModel() {
        // Needs viewModelFactory injected beforehand. The same view model instance survives
        // recreation of this activity.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CodeActivationViewModel.class);
        // Called again after each recreation. The product is null if the activity was launched
        // without start.
        viewModel.init((ProductExtra) getIntent().getSerializableExtra(PRODUCT_EXTRA_KEY));
    }

    private void observeViewModel() {
        // Observers follow this activity's lifecycle, so no callback reaches a destroyed activity.
        viewModel.isLoading().observe(this, this::setLoading);
        viewModel.getShowEmptyCodeMessage().observe(this, this::showInvalidCodeError);
        viewModel.getNavigateToPaymentSuccess().observe(this, this::navigateToPaymentSuccess);
        viewModel.getCodeActivationErrorMessage().observe(this, this::showMessage);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.tv_code_activation_button)
    public void onActivateClick() {
        // The text goes through unchanged; validation and error reporting come back from the view
        // model via the observed streams.
        viewModel.activate(codeEditText.getText().toString());
    }

    @SuppressWarnings("unused")
    @OnEditorAction(R.id.tv_code_activation_editText)
    public boolean onCodeEditorAction(int actionId, KeyEvent event) {
        // Only Done triggers activation and is consumed; returning false leaves other actions to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onActivateClick();
            return true;
        }
        return false;
    }

    /**
     * The emission alone triggers the toast; the Void value is ignored.
     */
    private void showInvalidCodeError(Void aVoid) {
        Toaster.showLong(getString(R.string.payments_invalid_entered_code), this);
    }

    private void navigateToPaymentSuccess(PaymentSuccessExtra paymentSuccessExtra) {
        // Starts the success screen before finishing, and reports true to the caller that used
        // startActivityForResult.
        TvPaymentSuccessActivity.start(this, paymentSuccessExtra);
        finishWithResult(true);
    }

    private void showMessage(String errorMessage) {
        Toaster.showLong(errorMessage, this);
    }

    private void setLoading(boolean isLoading) {
        // The loading view and the form container are always shown opposite to each other, so the
        // form cannot be used while loading. The keyboard is not touched here, unlike the mobile
        // screen.
        loadingLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        layoutContainer.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    /**
     * The caller later receives the result, paired with this requestCode.
     */
    public static void start(Activity activity, ProductExtra productExtra, int requestCode) {
        Intent intent = new Intent(activity, TvCodeActivationActivity.class);
        intent.putExtra(PRODUCT_EXTRA_KEY, productExtra);
        activity.startActivityForResult(intent, requestCode);
    }
}
