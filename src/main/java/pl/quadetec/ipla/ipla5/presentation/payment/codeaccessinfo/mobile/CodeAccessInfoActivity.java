/*
 * Phone screen for a purchase code, driven by CodeAccessInfoViewModel. launch puts the product
 * extra, code, return flag and source view id in the Intent and the product list in
 * pendingProducts, then starts the screen for a result. onCreate hands all of them to the view
 * model, whose init keeps only the first values, and binds its LiveData to the list, the loading
 * and error panels and the success screen. The OK and error buttons are handled here; Activate
 * asks the view model, and success opens the payment success screen and finishes with a result.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.mobile;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.data.model.Product;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.model.extra.PaymentSuccessExtra;
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.CodeAccessInfoViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.productadapter.ProductAdapter;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.mobile.PaymentSuccessActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

/**
 * Shows what a purchase code unlocks: the code, the products and how long they stay available.
 * While the code is not yet used for a product, Activate uses it.
 */
public class CodeAccessInfoActivity extends BaseActivity {

    /**
     * Intent extra keys; the source view id uses the literal key appeventsSourceViewId in both
     * launch and onCreate.
     */
    private static final String PRODUCT_EXTRA_KEY = "PRODUCT_EXTRA_KEY";
    private static final String CODE_KEY = "CODE_KEY";
    private static final String RETURN_TO_PREVIOUS_ACTIVITY_KEY = "RETURN_TO_PREVIOUS_ACTIVITY_KEY";

    /**
     * Products are no Serializable, so launch keeps the list here for the screen it starts.
     */
    private static List<Product> pendingProducts = new ArrayList<>();

    /**
     * Views read directly after setContentView in onCreate and in the observers, so they must be
     * bound by then.
     */
    RecyclerView productsRecyclerView;
    TextView codeTextView;
    TextView validToTextView;
    RelativeLayout loadingLayout;
    RelativeLayout errorLayout;
    TextView errorTitle;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private CodeAccessInfoViewModel viewModel;
    private final ProductAdapter adapter = new ProductAdapter();

    public static void launch(Activity activity, @Nullable ProductExtra productExtra, String code, ArrayList<Product> products,
                              boolean returnToPreviousActivity, int sourceViewId, int requestCode) {
        // A null list is stored as an empty one, so init and showProducts never get null.
        pendingProducts = products != null ? products : new ArrayList<Product>();
        Intent intent = new Intent(activity, CodeAccessInfoActivity.class);
        intent.putExtra(PRODUCT_EXTRA_KEY, productExtra);
        intent.putExtra(CODE_KEY, code);
        intent.putExtra(RETURN_TO_PREVIOUS_ACTIVITY_KEY, returnToPreviousActivity);
        intent.putExtra("appeventsSourceViewId", sourceViewId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_access_info);

        productsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        productsRecyclerView.setAdapter(adapter);

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CodeAccessInfoViewModel.class);
        String code = getIntent().getStringExtra(CODE_KEY);
        // A missing code becomes an empty string, since the view model's code is non-null.
        viewModel.init((ProductExtra) getIntent().getSerializableExtra(PRODUCT_EXTRA_KEY), code != null ? code : "", pendingProducts);
        viewModel.getProducts().observe(this, this::showProducts);
        // Boolean.TRUE.equals treats a null value, before any request, as not loading.
        viewModel.isLoading().observe(this, loading -> loadingLayout.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
        viewModel.getErrorMessage().observe(this, this::showError);
        viewModel.getNavigateToPaymentSuccess().observe(this, this::navigateToPaymentSuccess);

        codeTextView.setText(viewModel.getCode());
        // Activate is shown only when a product extra came in and has not yet been cleared by a
        // successful activation.
        findViewById(R.id.code_access_info_activate_button).setVisibility(viewModel.getProductExtra() != null ? View.VISIBLE : View.GONE);

        // Logged once per visit, not again when the screen is recreated.
        if (savedInstanceState == null) {
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(-1, getIntent().getIntExtra("appeventsSourceViewId", -1)));
        }
    }

    /**
     * Shows the first non-null valid-to text in list order: for product A without one, then B and
     * C with one each, B's text is shown. With none, the view is hidden and its text set to null.
     */
    private void showProducts(List<Product> products) {
        adapter.setItems(products);
        CharSequence validTo = null;
        for (Product product : products) {
            if (product.getValidToText() != null) {
                validTo = product.getValidToText();
                break;
            }
        }
        validToTextView.setVisibility(validTo != null ? View.VISIBLE : View.GONE);
        validToTextView.setText(validTo);
    }

    private void showError(String message) {
        errorTitle.setText(message);
        errorLayout.setVisibility(View.VISIBLE);
    }

    private void navigateToPaymentSuccess(PaymentSuccessExtra extra) {
        PaymentSuccessActivity.start(this, extra);
        // finishWithResult(true) closes this screen once the success screen has been started.
        finishWithResult(true);
    }

    public void onOkClick() {
        // Without the flag, which defaults to false, the screen finishes without setting a result.
        if (getIntent().getBooleanExtra(RETURN_TO_PREVIOUS_ACTIVITY_KEY, false)) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    public void onActivateClick() {
        viewModel.activate();
    }

    public void onErrorOkClick() {
        errorLayout.setVisibility(View.GONE);
    }
}
