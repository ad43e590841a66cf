/*
 * Runs the mobile plus-bill payment screen and relays events between its views and
 * PlusBillPaymentViewModel. A caller starts it for a result and puts an OrderExtra in the intent.
 * onCreate reads that order, obtains and initializes the view model, adds a title bar fragment
 * showing the order title, and then subscribes to the view model's LiveData streams. Pay and
 * cancel clicks go to the view model. A payment success opens the success screen and finishes with
 * a true result, and a close event finishes with a false result.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.mobile;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProvider;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import pl.quadetec.ipla.GUI.Activities.navigation.FragmentNavigator;
import pl.quadetec.ipla.GUI.Fragments.BarFragments.SimpleTitleBarFragment;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.ipla5.presentation.model.extra.OrderExtra;
import pl.quadetec.ipla.ipla5.presentation.model.extra.PaymentSuccessExtra;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.PlusBillPaymentViewModel;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.mobile.PaymentSuccessActivity;
import pl.quadetec.ipla.ipla5.presentation.shared.base.BaseActivity;

public class PlusBillPaymentActivity extends BaseActivity {

  /**
   * start writes the order under this key and onCreate reads it back, so both must use the same
   * key.
   */
  private static final String ORDER_EXTRA_KEY = "ORDER_EXTRA_KEY";
  private static final String TITLE_BAR_TAG = "PLUS_BILL_PAYMENT_TITLE_BAR_TAG";
  private SimpleTitleBarFragment titleBarFragment;
  private PlusBillPaymentViewModel viewModel;

  @Inject
  ViewModelProvider.Factory viewModelFactory;

  @BindView(R.id.plusbill_payment_phone) TextView phone;
  @BindView(R.id.plusbill_payment_description) TextView description;
  @BindView(R.id.plusbill_payment_loading_layout) RelativeLayout loadingLayout;

  /**
   * responseCode is the request code given to startActivityForResult, and the caller's
   * onActivityResult gets it back together with the outcome.
   */
  public static void start(Activity activity, OrderExtra order, int responseCode) {
    Intent starter = new Intent(activity, PlusBillPaymentActivity.class);
    starter.putExtra(ORDER_EXTRA_KEY, order);
    activity.startActivityForResult(starter, responseCode);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_payment_plusbill);

    // The extra must be present, because setupTitleBar calls getTitle on this order.
    OrderExtra order = (OrderExtra) getIntent().getSerializableExtra(ORDER_EXTRA_KEY);
    // The view model is initialized before observeViewModel subscribes, so the observers see
    // values that init has already posted.
    initViewModel(order);
    setupTitleBar(order);

    observeViewModel();
  }

  private void setupTitleBar(OrderExtra order) {
    // The field starts out null in every new instance, so this guard only stops a second add
    // within the same instance.
    if (titleBarFragment == null) {
      titleBarFragment = new SimpleTitleBarFragment();
      FragmentNavigator.addFragment(this, TITLE_BAR_TAG, R.id.plusbill_payment_title_bar, titleBarFragment);
      titleBarFragment.setTitle(order.getTitle());
    }
  }

  private void observeViewModel() {
    // Observers are bound to this activity's lifecycle, so updates arrive only while it is started
    // and the observers are removed when it is destroyed.
    viewModel.getLoading().observe(this, this::setLoading);
    viewModel.getPaymentSuccess().observe(this, this::onPaymentSuccess);
    viewModel.getToastMessage().observe(this, this::showToast);
    // Closing without a completed payment reports an unsuccessful result.
    viewModel.getCloseEvent().observe(this, ignore -> finishWithResult(false));
    viewModel.getDescription().observe(this, this::showDescription);
    viewModel.getPhone().observe(this, this::showPhone);
  }

  private void showDescription(String content) {
    description.setText(content);
  }

  private void showPhone(String content) {
    phone.setText(content);
  }

  @OnClick(R.id.plusbill_payment_pay)
  public void pay() {
    viewModel.pay();
  }

  @OnClick(R.id.plusbill_payment_cancel)
  public void cancel() {
    viewModel.cancel();
  }

  private void onPaymentSuccess(PaymentSuccessExtra extra) {
    PaymentSuccessActivity.start(this, extra);
    // The success screen is launched first, and then this activity closes with a true result so
    // the caller learns the payment went through.
    finishWithResult(true);
  }

  private void showToast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  private void setLoading(boolean isLoading) {
    // GONE, unlike INVISIBLE, also releases the layout space the overlay takes up.
    loadingLayout.setVisibility(isLoading ? View.VISIBLE : View.GONE);
  }

  private void initViewModel(OrderExtra order) {
    // ViewModelProviders keeps one instance per activity across configuration changes, so after a
    // rotation init is called again on the same view model with the same order.
    viewModel = ViewModelProviders.of(this, viewModelFactory).get(PlusBillPaymentViewModel.class);
    viewModel.init(order);
  }
}
