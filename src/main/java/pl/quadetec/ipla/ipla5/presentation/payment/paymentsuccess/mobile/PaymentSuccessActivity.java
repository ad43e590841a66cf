/*
 * Shows the phone confirmation screen after a successful payment. start() packs a
 * PaymentSuccessExtra into the intent; onCreate then adds the title bar, hands the extra to the
 * view model and mirrors its order info into a TextView. OK closes the screen through
 * finishWithResult(true). viewModelFactory must be injected before onCreate reaches initViewModel.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.mobile;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import pl.quadetec.ipla.GUI.Activities.navigation.FragmentNavigator;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.model.extra.PaymentSuccessExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.PaymentSuccessViewModel;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

public class PaymentSuccessActivity extends BaseActivity {

    /**
     * Used both to write the extra in start() and to read it in initViewModel(); if they differ,
     * init receives null.
     */
    private static final String EXTRA_KEY = "PAYMENT_SUCCESS_EXTRA_KEY";

    private PaymentSuccessViewModel viewModel;
    private SimpleTitleBarFragment titleBarFragment;

    @BindView(R.id.payment_success_textView)
    TextView orderInfoTextView;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_payment_success);

        // The layout must be set first because the title bar goes into one of its containers, and
        // the view model must exist before it can be observed.
        initTitleBar();
        initViewModel();
        observeViewModel();
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PaymentSuccessViewModel.class);
        // init runs on every onCreate, also when ViewModelProviders returns the instance kept
        // across a configuration change; without the extra, getSerializableExtra returns null and
        // that null is passed in.
        viewModel.init((PaymentSuccessExtra) getIntent().getSerializableExtra(EXTRA_KEY));
    }

    private void observeViewModel() {
        viewModel.getOrderInfo().observe(this, this::showOrderInfo);
    }

    private void initTitleBar() {
        if (titleBarFragment == null) {
            titleBarFragment = new SimpleTitleBarFragment();
            FragmentNavigator.showFragment(this, "PAYMENT_SUCCESS_TITLE_BAR_TAG", R.id.payment_success_title_bar, titleBarFragment);
            titleBarFragment.setTitle(getString(R.string.payments_title_success));
        }
    }

    public static void start(Activity activity, PaymentSuccessExtra extra) {
        Intent intent = new Intent(activity, PaymentSuccessActivity.class);
        intent.putExtra(EXTRA_KEY, extra);
        activity.startActivity(intent);
    }

    private void showOrderInfo(String orderInfo){
        this.orderInfoTextView.setText(orderInfo);
    }

    @OnClick(R.id.payment_success_ok_button)
    public void onOKClick(){
        finishWithResult(true);
    }

}
