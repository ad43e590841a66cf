package pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.tv;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import javax.inject.Inject;

import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.tv.TvOrderSummaryActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.PaymentMethodViewModel;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

/**
 * TV screen for choosing how to pay for the ProductExtra passed to start. It holds the view model
 * and the navigation; TvPaymentMethodFragment lists the payment options. It closes with success
 * once the order summary reports RESULT_OK.
 */
public class TvPaymentMethodActivity extends BaseActivity {

    private static final String PRODUCT_EXTRA_KEY_NAME = "PRODUCT_EXTRA_KEY";
    private static final int REQUEST_CODE = 101;

    @Inject ViewModelProvider.Factory viewModelFactory;

    public static void start(Activity activity, ProductExtra productExtra, int requestCode) {
        Intent intent = new Intent(activity, TvPaymentMethodActivity.class);
        intent.putExtra(PRODUCT_EXTRA_KEY_NAME, productExtra);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_payment_method);

        PaymentMethodViewModel viewModel = ViewModelProviders.of(this, viewModelFactory).get(PaymentMethodViewModel.class);
        viewModel.init((ProductExtra) getIntent().getSerializableExtra(PRODUCT_EXTRA_KEY_NAME));
        viewModel.getNavigateToOrderSummary().observe(this, orderExtra -> TvOrderSummaryActivity.start(this, orderExtra, REQUEST_CODE));
        // As on the TV product card, a Plus-only option shows an info dialog; no connection flow
        // starts on TV.
        viewModel.getShowNotConnectedWithPlus().observe(this, nothing -> TvDialogHelper.showOkDialog(
                getString(R.string.payments_altaccess_connect_plus_text_description), "PLUS_INFO_DIALOG_ID", this));

        if (savedInstanceState == null) {
            replaceFragment(new TvPaymentMethodFragment(), R.id.tv_payment_method_fragment_container);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finishWithResult(true);
        }
    }

    /**
     * Cancel in the fragment closes the screen without success.
     */
    void cancel() {
        finishWithResult(false);
    }
}
