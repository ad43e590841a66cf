/*
 * TV host for the purchase code flow: the same launch data as on the phone reaches
 * CodeAccessInfoViewModel, while the panel itself lives in TvCodeAccessInfoFragment. onCreate
 * builds the view model with the injected factory and passes it the Intent values and
 * pendingProducts. It observes loading for the wheel, errors for a long toast and success for
 * navigation. The fragment calls back into activatePressed and okPressed.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.tv;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import app.data.model.Product;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.model.extra.PaymentSuccessExtra;
import pl.quadetec.ipla.ipla5.presentation.model.extra.ProductExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.CodeAccessInfoViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.tv.TvPaymentSuccessActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

/**
 * TV screen of what a purchase code unlocks; the panel itself is {@link TvCodeAccessInfoFragment}.
 */
public class TvCodeAccessInfoActivity extends BaseActivity {

    private static final String PRODUCT_EXTRA_KEY = "PRODUCT_EXTRA_KEY";
    private static final String CODE_KEY = "CODE_KEY";
    private static final String RETURN_TO_PREVIOUS_ACTIVITY_KEY = "RETURN_TO_PREVIOUS_ACTIVITY_KEY";

    /**
     * Products are no Serializable, so the launch keeps the list here for the screen it starts.
     */
    private static List<Product> pendingProducts = new ArrayList<>();

    View layoutContainer;
    LoadingWheel loadingWheel;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private CodeAccessInfoViewModel viewModel;

    /**
     * A null product list is stored as empty; the Intent carries the optional product extra, the
     * code, the return flag and the source view id, and the screen starts for a result under
     * requestCode.
     */
    public static void launchWithProducts(Activity activity, @Nullable ProductExtra productExtra, String code, ArrayList<Product> products,
                                          boolean returnToPreviousActivity, int sourceViewId, int requestCode) {
        pendingProducts = products != null ? products : new ArrayList<Product>();
        Intent intent = new Intent(activity, TvCodeAccessInfoActivity.class);
        intent.putExtra(PRODUCT_EXTRA_KEY, productExtra);
        intent.putExtra(CODE_KEY, code);
        intent.putExtra(RETURN_TO_PREVIOUS_ACTIVITY_KEY, returnToPreviousActivity);
        intent.putExtra("appeventsSourceViewId", sourceViewId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_code_access_info);

        // The view model must be created here with the injected factory before the fragment asks
        // for it. The fragment uses ViewModelProviders.of without a factory, whose default cannot
        // build a view model with constructor arguments, so it only works by finding this existing
        // instance.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CodeAccessInfoViewModel.class);
        String code = getIntent().getStringExtra(CODE_KEY);
        viewModel.init((ProductExtra) getIntent().getSerializableExtra(PRODUCT_EXTRA_KEY), code != null ? code : "", pendingProducts);
        viewModel.isLoading().observe(this, loading -> loadingWheel.setVisibility(Boolean.TRUE.equals(loading) ? View.VISIBLE : View.GONE));
        viewModel.getErrorMessage().observe(this, message -> Toaster.showLong(message, this));
        viewModel.getNavigateToPaymentSuccess().observe(this, this::navigateToPaymentSuccess);

        // On recreation the fragment manager restores the fragment, so the fragment is added, and
        // the navigation event sent, only on a fresh start.
        if (savedInstanceState == null) {
            replaceFragment(new TvCodeAccessInfoFragment(), R.id.tv_access_info_fragment_container);
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(-1, getIntent().getIntExtra("appeventsSourceViewId", -1)));
        }
    }

    private void navigateToPaymentSuccess(PaymentSuccessExtra extra) {
        TvPaymentSuccessActivity.start(this, extra);
        // Closes this screen with a result once the TV success screen has started.
        finishWithResult(true);
    }

    public void okPressed() {
        // RESULT_OK is set only when the screen was launched with the return flag, which defaults
        // to false.
        if (getIntent().getBooleanExtra(RETURN_TO_PREVIOUS_ACTIVITY_KEY, false)) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    public void activatePressed() {
        viewModel.activate();
    }
}
