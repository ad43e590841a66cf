/*
 * Hosts the TV access-option flow. It builds the activity-scoped AccessOptionViewModel from the
 * intent's product and source view id. When the view model emits a navigation event, it starts the
 * payment method screen or the code activation screen. Each child starts for a result under its
 * own request code. A RESULT_OK from either child finishes this screen with success; any other
 * result leaves it open so the user can pick again.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.accessoption.tv;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import javax.inject.Inject;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.AccessOptionViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.tv.TvCodeActivationActivity;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.tv.TvPaymentMethodActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

/**
 * TV screen that lets the user choose how to get access to a product. It holds the view model and
 * the navigation; TvAccessOptionFragment shows the choices. It finishes with success once the
 * payment method or code activation screen reports RESULT_OK.
 */
public class TvAccessOptionActivity extends BaseActivity {

    /**
     * Distinct codes tell onActivityResult which child screen answered; either counts only
     * together with RESULT_OK.
     */
    private static final int REQUEST_CODE_ACTIVATE_CODE = 101;
    private static final int REQUEST_CODE_PAYMENT_METHOD = 102;
    /**
     * Extra key for the ProductExtra; start and onCreate must use the same key.
     */
    private static final String PRODUCT_EXTRA_ARG = "PRODUCT_EXTRA_KEY";

    @Inject ViewModelProvider.Factory viewModelFactory;

    /**
     * Same arguments as the phone screen: the result comes back to caller under requestCode.
     */
    public static void start(Activity caller, ProductExtra product, int requestCode, int viewId) {
        Intent intent = new Intent(caller, TvAccessOptionActivity.class);
        intent.putExtra(PRODUCT_EXTRA_ARG, product);
        intent.putExtra(sourceViewIdKey, viewId);
        caller.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_access_option);

        // Scoped to this activity, so TvAccessOptionFragment gets the same instance;
        // viewModelFactory must already be injected here.
        AccessOptionViewModel viewModel = ViewModelProviders.of(this, viewModelFactory).get(AccessOptionViewModel.class);
        // A missing source view id arrives as -1.
        viewModel.init((ProductExtra) getIntent().getSerializableExtra(PRODUCT_EXTRA_ARG), getIntent().getIntExtra(sourceViewIdKey, -1));
        viewModel.getNavigateToPaymentMethod().observe(this, extra -> TvPaymentMethodActivity.start(this, extra, REQUEST_CODE_PAYMENT_METHOD));
        viewModel.getNavigateToCodeActivation().observe(this, extra -> TvCodeActivationActivity.start(this, extra, REQUEST_CODE_ACTIVATE_CODE));

        // Runs only on a first creation. After recreation the fragment manager restores the
        // existing fragment, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            replaceFragment(new TvAccessOptionFragment(), R.id.tv_access_option_fragment_container);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_CODE_ACTIVATE_CODE || requestCode == REQUEST_CODE_PAYMENT_METHOD)) {
            finishWithResult(true);
        }
    }
}
