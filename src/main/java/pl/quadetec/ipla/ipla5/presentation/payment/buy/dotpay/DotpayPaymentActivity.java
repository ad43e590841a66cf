/*
 * Runs the Dotpay payment screen for one order. onCreate reads the OrderExtra from the intent,
 * sets up the title bar, initializes the injected DotpayPaymentViewModel and observes its
 * LiveData, turning each stream into a view change, a toast or a screen transition. When the
 * ViewModel publishes PaymentInformation, the activity hands it to the PaymentManager singleton
 * and makes the ViewModel that singleton's callback, so payment results flow back into the
 * ViewModel. A payment-success emission opens PaymentSuccessActivity and finishes this screen with
 * a result for the caller.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import pl.syvelia.paymentsmobile.dotpay.managers.PaymentManager;
import pl.syvelia.paymentsmobile.dotpay.model.PaymentInformation;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.GUI.Activities.navigation.FragmentNavigator;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra;
import pl.quadetec.ipla.ipla5.presentation.model.extra.PaymentSuccessExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.mobile.PaymentSuccessActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

public class DotpayPaymentActivity extends BaseActivity {

  @BindView(R.id.dotpay_payment_layout_container)
  View layoutContainer;

  @BindView(R.id.dotpay_payment_try_again_button)
  Button tryAgainButton;

  @BindView(R.id.dotpay_payment_loading_wheel)
  LoadingWheel loadingWheel;

  @BindView(R.id.dotpay_payment_state_description)
  TextView stateDescription;

  /**
   * Key for the order id in the saved-instance bundle; orderExtraKey below keys the OrderExtra in
   * the launching intent.
   */
  private static final String orderIdKey = "ORDER_ID_KEY";

  private static final String orderExtraKey = "ORDER_EXTRA_KEY";

  private DotpayPaymentViewModel viewModel;

  @Inject
  ViewModelProvider.Factory viewModelFactory;

  private SimpleTitleBarFragment titleBarFragment;

  /**
   * Launches for a result, so the caller learns the outcome under requestCode; the OrderExtra goes
   * into the intent, where onCreate reads it back.
   */
  public static void start(Activity activity, OrderExtra orderExtra, int requestCode) {
    Intent intent = new Intent(activity, DotpayPaymentActivity.class);
    intent.putExtra(orderExtraKey, orderExtra);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Reached through BeginClickListener, which the view binding attaches to the start button.
   */
  @OnClick(R.id.dotpay_payment_start_button)
  public void onBeginClick() {
    viewModel.startPayment();
  }

  @OnClick(R.id.dotpay_payment_try_again_button)
  public void onTryAgainClick() {
    viewModel.retryPayment();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dotpay_payment);

    // Expects the OrderExtra that start puts into the intent; setupTitleBar reads its title
    // directly.
    OrderExtra orderExtra = (OrderExtra) getIntent().getSerializableExtra(orderExtraKey);
    setupTitleBar(orderExtra);
    initViewModel(orderExtra, savedInstanceState);
    observeViewModel();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saving the order id lets initViewModel hand it back to init when the activity is recreated
    // from this bundle.
    outState.putString(orderIdKey, viewModel.getOrderId());
  }

  @Override
  protected void onDestroy() {
    // The callback is cleared only if it is still this ViewModel, so a callback registered by
    // another screen stays. It is also kept during a configuration change, because the ViewModel
    // outlives the rotation and must keep receiving PaymentManager events.
    if (PaymentManager.getInstance().getPaymentManagerCallback() == viewModel && !isChangingConfigurations()) {
      PaymentManager.getInstance().setPaymentManagerCallback(null);
    }
    super.onDestroy();
  }

  private void initViewModel(OrderExtra orderExtra, @Nullable Bundle savedInstanceState) {
    viewModel = ViewModelProviders.of(this, viewModelFactory).get(DotpayPaymentViewModel.class);
    // orderId is null on a fresh start and the saved value after recreation.
    String orderId = savedInstanceState != null ? savedInstanceState.getString(orderIdKey) : null;
    viewModel.init(orderExtra, orderId);
  }

  private void observeViewModel() {
    viewModel.getContentVisible().observe(this, this::setContentVisible);
    viewModel.getLoading().observe(this, this::setLoading);
    viewModel.getToastMessage().observe(this, this::showToast);
    viewModel.getPaymentInformation().observe(this, this::initPaymentManager);
    viewModel.getStateDescription().observe(this, this::setStateDescription);
    viewModel.getPaymentSuccess().observe(this,this::openPaymentSuccess);
  }

  private void initPaymentManager(PaymentInformation paymentInformation) {
    // The callback is registered before initialize, so the ViewModel is in place to receive the
    // manager's results.
    PaymentManager.getInstance().setPaymentManagerCallback(viewModel);
    PaymentManager.getInstance().setApplicationVersion("Release version");
    PaymentManager.getInstance().initialize(this, paymentInformation);
  }

  private void openPaymentSuccess(PaymentSuccessExtra orderExtra) {
    PaymentSuccessActivity.start(this,orderExtra);
    finishWithResult(true);
  }

  private void showToast(String text) {
    Toast.makeText(this, text, Toast.LENGTH_LONG).show();
  }

  private void setupTitleBar(OrderExtra orderExtra) {
    if (titleBarFragment == null) {
      titleBarFragment = new SimpleTitleBarFragment();
      FragmentNavigator.addFragment(this, "DOTPAY_PAYMENT_TITLE_BAR_TAG", R.id.dotpay_payment_title_bar, titleBarFragment);
      titleBarFragment.setTitle(orderExtra.getTitle());
    }
  }

  private void setStateDescription(String text) {
    stateDescription.setText(text);
  }

  private void setLoading(boolean isLoading) {
    loadingWheel.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    // When loading ends, the container and the try-again button keep whatever visibility they had;
    // setContentVisible decides which of them shows.
    layoutContainer.setVisibility(isLoading ? View.GONE : layoutContainer.getVisibility());
    tryAgainButton.setVisibility(isLoading ? View.GONE : tryAgainButton.getVisibility());
  }

  private void setContentVisible(boolean isVisible) {
    // The content and the try-again button are never shown together: one is always visible and the
    // other gone.
    layoutContainer.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    tryAgainButton.setVisibility(isVisible ? View.GONE : View.VISIBLE);
  }
}
