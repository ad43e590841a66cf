/*
 * Binds TvPaymentSuccessActivity's order info TextView and OK button from a root view and sends OK
 * clicks to onOKClick. unbind() clears the field and the click listener so the button no longer
 * refers to the activity.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.tv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class TvPaymentSuccessActivity_ViewBinding implements Unbinder {
  private TvPaymentSuccessActivity target;

  private View okButtonView;

  @UiThread
  public TvPaymentSuccessActivity_ViewBinding(TvPaymentSuccessActivity target) {
    // The decor view is the root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvPaymentSuccessActivity_ViewBinding(final TvPaymentSuccessActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not a TextView; the quoted text names the field
    // in that error.
    target.orderInfoTextView = Utils.findRequiredViewAsType(source, R.id.tv_payments_success_order_info_textView, "field 'orderInfoTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_payments_success_ok_button, "method 'onOKClick'");
    okButtonView = view;
    view.setOnClickListener(new TvPaymentSuccessOnOkClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    TvPaymentSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderInfoTextView = null;

    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
