/*
 * Runs the TV plus-bill payment screen using the same PlusBillPaymentViewModel as the mobile
 * screen. A caller starts it for a result with an OrderExtra in the intent. onCreate initializes
 * the view model with that order and then subscribes to its LiveData streams for description,
 * phone, loading, success, toast and close. Button clicks go to the view model. A success opens
 * the TV success screen and finishes with a true result, and a close event finishes with a false
 * result.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.tv;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra;
import pl.quadetec.ipla.ipla5.presentation.model.extra.PaymentSuccessExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.PlusBillPaymentViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.tv.TvPaymentSuccessActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

public class TvPlusBillPaymentActivity extends BaseActivity {
  /**
   * start writes the order under this key and initViewModel reads it back.
   */
  private static final String ORDER_EXTRA_KEY = "ORDER_EXTRA_KEY";

  @BindView(R.id.tv_plusbill_payment_info_phone) TextView phoneTextview;
  @BindView(R.id.tv_plusbill_payment_description) TextView descriptionTextView;
  @BindView(R.id.tv_plusbill_payment_loading_layout) LinearLayout loadingLayout;
  @BindView(R.id.tv_plusbill_payment_layout_container) LinearLayout layoutContainer;

  @Inject ViewModelProvider.Factory viewModelFactory;
  private PlusBillPaymentViewModel viewModel;

  /**
   * responseCode is the request code given to startActivityForResult and is passed back to the
   * caller's onActivityResult.
   */
  public static void start(Activity activity, OrderExtra order, int responseCode) {
    Intent starter = new Intent(activity, TvPlusBillPaymentActivity.class);
    starter.putExtra(ORDER_EXTRA_KEY, order);
    activity.startActivityForResult(starter, responseCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tv_activity_payment_plusbill);

    // The view model has to exist and be initialized before observeViewModel subscribes to it.
    initViewModel();

    observeViewModel();
  }

  private void initViewModel() {
    // ViewModelProviders keeps one instance across configuration changes, so after a recreation
    // init runs again on the same view model.
    viewModel = ViewModelProviders.of(this, viewModelFactory).get(PlusBillPaymentViewModel.class);
    viewModel.init((OrderExtra) getIntent().getSerializableExtra(ORDER_EXTRA_KEY));
  }

  private void observeViewModel() {
    // Observers follow this activity's lifecycle and receive updates only while it is started.
    viewModel.getDescription().observe(this, this::showDescription);
    viewModel.getPhone().observe(this, this::showPhone);
    viewModel.getLoading().observe(this, this::setLoading);
    viewModel.getPaymentSuccess().observe(this, this::onPaymentSuccess);
    viewModel.getToastMessage().observe(this, this::showToast);
    // Closing without a completed payment reports an unsuccessful result.
    viewModel.getCloseEvent().observe(this, ignore -> finishWithResult(false));
  }

  @OnClick(R.id.tv_plusbill_payment_pay_button)
  public void pay() {
    viewModel.pay();
  }

  @OnClick(R.id.tv_plusbill_payment_cancel_button)
  public void cancel() {
    viewModel.cancel();
  }

  private void showDescription(String content) {
    descriptionTextView.setText(content);
  }

  private void showPhone(String phoneNumber) {
    phoneTextview.setText(phoneNumber);
  }

  private void showToast(String message) {
    // Toaster shows the message for the long duration.
    Toaster.showLong(message, this);
  }

  private void setLoading(boolean isLoading) {
    loadingLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    // The loading view and the content container are switched in opposite directions, so only one
    // of them is ever visible.
    layoutContainer.setVisibility(isLoading ? View.GONE : View.VISIBLE);
  }

  private void onPaymentSuccess(PaymentSuccessExtra extra) {
    // The success screen is launched first, and then this activity closes with a true result for
    // its caller.
    TvPaymentSuccessActivity.start(this, extra);
    finishWithResult(true);
  }
}
