/*
 * Finds the activity's views by id, assigns the @BindView fields and attaches debouncing click
 * listeners to the try-again and start buttons; unbind undoes all of this exactly once.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.dotpay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.R;

public class DotpayPaymentActivity_ViewBinding implements Unbinder {

  private DotpayPaymentActivity target;

  private View tryAgainView;
  private View beginView;

  @UiThread
  public DotpayPaymentActivity_ViewBinding(DotpayPaymentActivity target) {
    // Binding from the decor view searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DotpayPaymentActivity_ViewBinding(final DotpayPaymentActivity target, View source) {
    this.target = target;

    View view;
    target.layoutContainer = Utils.findRequiredView(source, R.id.dotpay_payment_layout_container, "field 'layoutContainer'");
    // findRequiredView throws with this description when the id is missing from the layout; the
    // same view serves as both the field and the click target.
    view = Utils.findRequiredView(source, R.id.dotpay_payment_try_again_button, "field 'tryAgainButton' and method 'onTryAgainClick'");
    target.tryAgainButton = Utils.castView(view, R.id.dotpay_payment_try_again_button, "field 'tryAgainButton'", Button.class);
    this.tryAgainView = view;
    view.setOnClickListener(new TryAgainClickListener(this, target));
    target.loadingWheel = Utils.findRequiredViewAsType(source, R.id.dotpay_payment_loading_wheel, "field 'loadingWheel'", LoadingWheel.class);
    target.stateDescription = Utils.findRequiredViewAsType(source, R.id.dotpay_payment_state_description, "field 'stateDescription'", TextView.class);
    // The start button has no field; only its view is kept, in beginView, so that unbind can
    // detach its listener.
    view = Utils.findRequiredView(source, R.id.dotpay_payment_start_button, "method 'onBeginClick'");
    this.beginView = view;
    view.setOnClickListener(new BeginClickListener(this, target));
  }

  @CallSuper
  @Override
  public void unbind() {
    DotpayPaymentActivity target = this.target;
    // A second unbind fails here, because the first one sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.layoutContainer = null;
    target.tryAgainButton = null;
    target.loadingWheel = null;
    target.stateDescription = null;

    // Detaching the listeners stops clicks from reaching the activity after its fields are
    // cleared.
    tryAgainView.setOnClickListener(null);
    this.tryAgainView = null;
    beginView.setOnClickListener(null);
    this.beginView = null;
  }
}
