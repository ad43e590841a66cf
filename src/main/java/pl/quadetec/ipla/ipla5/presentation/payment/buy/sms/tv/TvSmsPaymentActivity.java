/*
 * Shows the TV screen for paying an order by SMS, driven by the same SmsPaymentViewModel as the
 * phone screen. It reads the order from its intent, initialises the view model, then mirrors the
 * loading, content, code text and toast LiveData onto views. There is no send button: each time
 * the code text arrives, the screen itself calls sendSms. On payment success it starts the TV
 * success screen and finishes with RESULT_OK.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.tv;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra;
import pl.quadetec.ipla.ipla5.presentation.model.extra.PaymentSuccessExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.SmsPaymentViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.tv.TvPaymentSuccessActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

public class TvSmsPaymentActivity extends BaseActivity {

    private static final String ORDER_EXTRA_KEY_NAME = "ORDER_EXTRA_KEY";

    @javax.inject.Inject
    ViewModelProvider.Factory viewModelFactory;

    @BindView(R.id.tv_sms_payment_layout_container)
    View layoutContainer;
    @BindView(R.id.tv_sms_payment_loading_wheel)
    LoadingWheel loadingWheel;
    @BindView(R.id.tv_sms_payment_send_code_textView)
    TextView sendSmsText;
    @BindView(R.id.tv_sms_payment_try_again_button)
    Button tryAgainButton;

    private SmsPaymentViewModel viewModel;

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SmsPaymentViewModel.class);
        // Recreation reuses the retained view model and calls init on it again with the same
        // extra; a missing extra passes null.
        viewModel.init((OrderExtra) getIntent().getSerializableExtra(ORDER_EXTRA_KEY_NAME));
    }

    private void bindViewModel() {
        viewModel.getContentVisible().observe(this, this::setContentVisible);
        viewModel.getLoading().observe(this, this::setLoadingState);
        // No SMS order observer here: the TV never opens an SMS app.
        viewModel.getSmsCodeText().observe(this, this::setSmsCodeText);
        viewModel.getToastMessage().observe(this, this::showToast);
        viewModel.getPaymentSuccess().observe(this, this::openPaymentSuccess);

    }

    public static void start(Activity activity, OrderExtra orderExtra, int requestCode) {
        Intent intent = new Intent(activity, TvSmsPaymentActivity.class);
        intent.putExtra(ORDER_EXTRA_KEY_NAME, orderExtra);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Runs on every code text emission, including the latest value that LiveData hands to the
     * observer when it becomes active, so sendSms runs again after the activity is recreated.
     */
    private void setSmsCodeText(String sms_code_textView) {
        sendSmsText.setText(sms_code_textView);
        // The user sends the code from a phone: once it shows, the order status is polled.
        viewModel.sendSms();
    }

    private void showToast(String toast_message) {
        Toast.makeText(this, toast_message, Toast.LENGTH_LONG).show();
    }

    // While loading, content and retry button are hidden; otherwise they keep their visibility
    private void setLoadingState(boolean show) {
        loadingWheel.setVisibility(show ? View.VISIBLE : View.GONE);
        // After loading ends, hidden views stay hidden until setContentVisible runs again; for
        // example, content VISIBLE, then loading true, then loading false leaves it GONE.
        layoutContainer.setVisibility(show ? View.GONE : layoutContainer.getVisibility());
        tryAgainButton.setVisibility(show ? View.GONE : tryAgainButton.getVisibility());
    }

    private void setContentVisible(boolean show) {
        // true shows the content and hides retry; false shows only retry.
        layoutContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        tryAgainButton.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tv_activity_payment_sms);
        initViewModel();
        bindViewModel();
    }

    @OnClick(R.id.tv_sms_payment_try_again_button)
    public void onTryAgainClick() {
        viewModel.retry();
    }

    private void openPaymentSuccess(PaymentSuccessExtra paymentSuccessExtra) {
        TvPaymentSuccessActivity.start(this, paymentSuccessExtra);
        // RESULT_OK reaches the caller under the requestCode given to start; the success screen is
        // launched before finish.
        setResult(Activity.RESULT_OK);
        finish();
    }

}
