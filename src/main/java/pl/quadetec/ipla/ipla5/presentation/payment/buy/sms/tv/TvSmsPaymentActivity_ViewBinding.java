/*
 * Binds TvSmsPaymentActivity's four view fields and its try-again click through Butterknife. The
 * constructor finds each view by ID, casting it to the field type, and keeps only the try-again
 * view so that unbind can detach its debouncing listener. unbind clears the fields and may be
 * called only once.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.tv;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.R;

public class TvSmsPaymentActivity_ViewBinding implements Unbinder {
  private TvSmsPaymentActivity target;

  private View tryAgainView;

  @UiThread
  public TvSmsPaymentActivity_ViewBinding(TvSmsPaymentActivity target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvSmsPaymentActivity_ViewBinding(final TvSmsPaymentActivity target, View source) {
    this.target = target;

    View view;
    target.layoutContainer = Utils.findRequiredView(source, R.id.tv_sms_payment_layout_container, "field 'layoutContainer'");
    view = Utils.findRequiredView(source, R.id.tv_sms_payment_try_again_button, "field 'tryAgainButton' and method 'onTryAgainClick'");
    // castView throws if the view with this ID is not a Button.
    target.tryAgainButton = Utils.castView(view, R.id.tv_sms_payment_try_again_button, "field 'tryAgainButton'", Button.class);
    tryAgainView = view;
    view.setOnClickListener(new TvTryAgainClickListener(this, target));
    target.loadingWheel = Utils.findRequiredViewAsType(source, R.id.tv_sms_payment_loading_wheel, "field 'loadingWheel'", LoadingWheel.class);
    target.sendSmsText = Utils.findRequiredViewAsType(source, R.id.tv_sms_payment_send_code_textView, "field 'sendSmsText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TvSmsPaymentActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a repeat throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
    target.tryAgainButton = null;
    target.loadingWheel = null;
    target.sendSmsText = null;

    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
  }
}
