/*
 * Connects the activity's layout views to its fields and attaches the three debounced click
 * listeners. The constructor looks up each view by id under a root view, and a missing view or a
 * view of the wrong type stops it with an error. unbind reverses this by nulling every field and
 * detaching the listeners. It may run only once per binding.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.tv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.GUI.CustomViews.AvailablePlatformsView;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.R;

public class TvOrderSummaryActivity_ViewBinding implements Unbinder {
  private TvOrderSummaryActivity target;

  /**
   * Kept, like payView and cancelView, so that unbind can detach the listener later.
   */
  private View tryAgainView;

  private View payView;

  private View cancelView;

  @UiThread
  public TvOrderSummaryActivity_ViewBinding(TvOrderSummaryActivity target) {
    // Uses the window's decor view as the lookup root, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvOrderSummaryActivity_ViewBinding(final TvOrderSummaryActivity target, View source) {
    this.target = target;

    View view;
    target.layoutContainer = Utils.findRequiredView(source, R.id.tv_order_summary_container, "field 'layoutContainer'");
    // The description string is used only in the error message when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_order_summary_try_again_button, "field 'tryAgainButton' and method 'onTryAgainClick'");
    // Fails if the view found is not a Button, rather than assigning a mismatched type.
    target.tryAgainButton = Utils.castView(view, R.id.tv_order_summary_try_again_button, "field 'tryAgainButton'", Button.class);
    tryAgainView = view;
    view.setOnClickListener(new TryAgainClickListener(this, target));
    target.loadingWheel = Utils.findRequiredViewAsType(source, R.id.tv_order_summary_loading_wheel, "field 'loadingWheel'", LoadingWheel.class);
    target.productTypeTextView = Utils.findRequiredViewAsType(source, R.id.tv_order_summary_product_type_textView, "field 'productTypeTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_order_summary_title_textView, "field 'titleTextView'", TextView.class);
    target.thumbnailImageView = Utils.findRequiredViewAsType(source, R.id.tv_order_summary_thumbnail_imageView, "field 'thumbnailImageView'", ImageView.class);
    target.availablePlatformsView = Utils.findRequiredViewAsType(source, R.id.tv_order_summary_availablePlatformsView, "field 'availablePlatformsView'", AvailablePlatformsView.class);
    target.accessOptionTextView = Utils.findRequiredViewAsType(source, R.id.tv_order_summary_access_option_textView, "field 'accessOptionTextView'", TextView.class);
    target.paymentMethodTextView = Utils.findRequiredViewAsType(source, R.id.tv_order_summary_payment_method_textView, "field 'paymentMethodTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.tv_order_summary_price_textView, "field 'priceTextView'", TextView.class);
    target.agreementCheckbox = Utils.findRequiredViewAsType(source, R.id.tv_order_summary_agreement_checkbox, "field 'agreementCheckbox'", CheckBox.class);
    target.rodoInfoTextView = Utils.findRequiredViewAsType(source, R.id.tv_order_summary_rodo_info_text, "field 'rodoInfoTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_order_summary_pay_button, "field 'payButton' and method 'onPayClick'");
    target.payButton = Utils.castView(view, R.id.tv_order_summary_pay_button, "field 'payButton'", Button.class);
    payView = view;
    view.setOnClickListener(new PayClickListener(this, target));
    // The cancel button has no field on the activity, only a click handler, so this binding keeps
    // the only reference to it.
    view = Utils.findRequiredView(source, R.id.tv_order_summary_cancel_button, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    TvOrderSummaryActivity target = this.target;
    // A second unbind fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
    target.tryAgainButton = null;
    target.loadingWheel = null;
    target.productTypeTextView = null;
    target.titleTextView = null;
    target.thumbnailImageView = null;
    target.availablePlatformsView = null;
    target.accessOptionTextView = null;
    target.paymentMethodTextView = null;
    target.priceTextView = null;
    target.agreementCheckbox = null;
    target.rodoInfoTextView = null;
    target.payButton = null;

    // Detaching the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
    payView.setOnClickListener(null);
    payView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
