/*
 * The TV variant of the payment success screen. start() puts a PaymentSuccessExtra in the intent;
 * onCreate passes it to the view model and shows the view model's order info in a TextView, and OK
 * sets RESULT_OK and closes. Unlike the phone screen it has no title bar fragment.
 * viewModelFactory must be injected before initViewModel reads it.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.tv;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.model.extra.PaymentSuccessExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.PaymentSuccessViewModel;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

public class TvPaymentSuccessActivity extends BaseActivity {

    /**
     * Shared by start() and initViewModel(); if they differ, init receives null.
     */
    private static final String EXTRA_KEY = "PAYMENT_SUCCESS_EXTRA_KEY";

    private PaymentSuccessViewModel viewModel;

    @BindView(R.id.tv_payments_success_order_info_textView)
    TextView orderInfoTextView;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.tv_activity_payment_success);

        initViewModel();
        observeViewModel();
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PaymentSuccessViewModel.class);
        // Runs on every onCreate, including when the retained view model instance is returned
        // after recreation.
        viewModel.init((PaymentSuccessExtra) getIntent().getSerializableExtra(EXTRA_KEY));
    }

    private void observeViewModel() {
        viewModel.getOrderInfo().observe(this, this::showOrderInfo);
    }

    public static void start(Activity activity, PaymentSuccessExtra extra) {
        Intent intent = new Intent(activity, TvPaymentSuccessActivity.class);
        intent.putExtra(EXTRA_KEY, extra);
        activity.startActivity(intent);
    }

    private void showOrderInfo(String orderInfo){
        this.orderInfoTextView.setText(orderInfo);
    }

    @OnClick(R.id.tv_payments_success_ok_button)
    public void onOKClick() {
        // The result is set before finish() so it is in place when the activity closes.
        setResult(RESULT_OK);
        finish();
    }

}
