/*
 * Connects PaymentSuccessActivity to its views: the constructor looks up the order info TextView
 * and the OK button under the given root and routes button clicks to onOKClick, and unbind()
 * reverses both so the views stop pointing at the activity.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class PaymentSuccessActivity_ViewBinding implements Unbinder {
  private PaymentSuccessActivity target;

  private View okButtonView;

  @UiThread
  public PaymentSuccessActivity_ViewBinding(PaymentSuccessActivity target) {
    // Uses the window's decor view as root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentSuccessActivity_ViewBinding(final PaymentSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.orderInfoTextView = Utils.findRequiredViewAsType(source, R.id.payment_success_textView, "field 'orderInfoTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payment_success_ok_button, "method 'onOKClick'");
    okButtonView = view;
    view.setOnClickListener(new PaymentSuccessOnOkClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentSuccessActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderInfoTextView = null;

    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
