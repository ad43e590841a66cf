/*
 * Shows the phone screen for paying an order by SMS. It reads the order from its intent, hands it
 * to the shared SmsPaymentViewModel and mirrors the view model's LiveData onto views. onCreate
 * sets the layout, adds the title bar, creates and initialises the view model, then subscribes the
 * observers; button taps go back to the view model through retry and sendSms. An emitted SMS order
 * opens the device's SMS app prefilled, and an emitted payment success starts the success screen
 * and ends this activity.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.mobile;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import app.data.model.SmsOrder;

import pl.quadetec.ipla.GUI.Activities.navigation.FragmentNavigator;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra;
import pl.quadetec.ipla.ipla5.presentation.model.extra.PaymentSuccessExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.SmsPaymentViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.mobile.PaymentSuccessActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

public class SmsPaymentActivity extends BaseActivity {

    private static final String ORDER_EXTRA_KEY_NAME = "ORDER_EXTRA_KEY";

    @javax.inject.Inject
    ViewModelProvider.Factory viewModelFactory;

    @BindView(R.id.sms_payment_container)
    View layoutContainer;
    @BindView(R.id.sms_payment_loading_wheel)
    LoadingWheel loadingWheel;
    @BindView(R.id.sms_payment_code_textView)
    TextView sendSmsText;
    @BindView(R.id.sms_payment_try_again_button)
    Button tryAgainButton;

    private SimpleTitleBarFragment titleBarFragment;

    private SmsPaymentViewModel viewModel;

    private void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SmsPaymentViewModel.class);
        // The view model survives recreation, so init runs again on the retained instance with the
        // same extra; without the extra, init receives null.
        viewModel.init((OrderExtra) getIntent().getSerializableExtra(ORDER_EXTRA_KEY_NAME));
    }

    private void bindViewModel() {
        viewModel.getContentVisible().observe(this, this::setContentVisible);
        viewModel.getLoading().observe(this, this::setLoadingState);
        // Only this screen observes the SMS order; the TV screen has no send button and skips it.
        viewModel.getSmsOrder().observe(this, this::openSmsApp);
        viewModel.getSmsCodeText().observe(this, this::setSmsCodeText);
        viewModel.getToastMessage().observe(this, this::showToast);
        viewModel.getPaymentSuccess().observe(this, this::openPaymentSuccess);
    }

    private void initTitleBar() {
        // Guards against adding a second title bar fragment to the same activity instance.
        if(titleBarFragment == null) {
            titleBarFragment = new SimpleTitleBarFragment();
            FragmentNavigator.addFragment(this, "SMS_PAYMENT_TITLE_BAR_TAG", R.id.sms_payment_title_bar, titleBarFragment);
            titleBarFragment.setTitle(getString(R.string.payment_title_sms));
        }
    }

    /**
     * requestCode comes back to the caller's onActivityResult together with the result set when
     * payment succeeds.
     */
    public static void start(Activity activity, OrderExtra orderExtra, int requestCode) {
        Intent intent = new Intent(activity, SmsPaymentActivity.class);
        intent.putExtra(ORDER_EXTRA_KEY_NAME, orderExtra);
        activity.startActivityForResult(intent, requestCode);
    }

    private void setSmsCodeText(String sms_code_textView) {
        sendSmsText.setText(sms_code_textView);
    }

    private void showToast(String toast_message) {
        Toast.makeText(this, toast_message, Toast.LENGTH_LONG).show();
    }

    // While loading, content and retry button are hidden; otherwise they keep their visibility
    private void setLoadingState(boolean show) {
        loadingWheel.setVisibility(show ? View.VISIBLE : View.GONE);
        // Worked case: content shown, then loading true hides it, then loading false keeps it
        // GONE; only a later setContentVisible call brings it back.
        layoutContainer.setVisibility(show ? View.GONE : layoutContainer.getVisibility());
        tryAgainButton.setVisibility(show ? View.GONE : tryAgainButton.getVisibility());
    }

    /**
     * Content and retry button are mutually exclusive: true shows content and hides retry, and
     * false does the reverse.
     */
    private void setContentVisible(boolean show) {
        layoutContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        tryAgainButton.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_sms);
        initTitleBar();
        initViewModel();
        // bindViewModel dereferences viewModel, so it must follow initViewModel.
        bindViewModel();
    }

    @OnClick(R.id.sms_payment_try_again_button)
    public void onTryAgainClick() {
        viewModel.retry();
    }

    @OnClick(R.id.sms_payment_sms_button)
    void sendSmsClick() {
        viewModel.sendSms();
    }

    private void openSmsApp(SmsOrder smsOrder) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        // Uri.encode escapes the number, so a value like +48 123 becomes smsto:%2B48%20123 and is
        // parsed as one recipient; sms_body prefills the message text.
        sendIntent.setData(Uri.parse("smsto:" + Uri.encode(smsOrder.getSmsNumber())));
        sendIntent.putExtra("sms_body", smsOrder.getSmsText());
        startActivity(sendIntent);
    }

    private void openPaymentSuccess(PaymentSuccessExtra paymentSuccessExtra) {
        PaymentSuccessActivity.start(this, paymentSuccessExtra);
        // The success screen is launched while this activity is still alive; finishWithResult then
        // ends it with the value true.
        finishWithResult(true);
    }

}
