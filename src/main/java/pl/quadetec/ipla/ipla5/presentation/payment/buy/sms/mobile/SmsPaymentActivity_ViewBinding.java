/*
 * Connects SmsPaymentActivity's layout to its fields and click methods through Butterknife. The
 * constructor looks up each view by ID, casting where the field type needs it, and attaches
 * debouncing listeners that call back into the activity. unbind reverses all of it and may only be
 * called once.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.mobile;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.R;

/**
 * Assigns the activity's package-private view fields and click listeners. It keeps only the
 * clickable views, so their listeners can be removed in unbind().
 */
public class SmsPaymentActivity_ViewBinding implements Unbinder {
  private SmsPaymentActivity target;

  private View tryAgainView;

  private View sendSmsView;

  @UiThread
  public SmsPaymentActivity_ViewBinding(SmsPaymentActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmsPaymentActivity_ViewBinding(final SmsPaymentActivity target, View source) {
    this.target = target;

    View view;
    target.layoutContainer = Utils.findRequiredView(source, R.id.sms_payment_container, "field 'layoutContainer'");
    // findRequiredView throws IllegalStateException, naming this description, if the ID is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.sms_payment_try_again_button, "field 'tryAgainButton' and method 'onTryAgainClick'");
    target.tryAgainButton = Utils.castView(view, R.id.sms_payment_try_again_button, "field 'tryAgainButton'", Button.class);
    tryAgainView = view;
    view.setOnClickListener(new TryAgainClickListener(this, target));
    target.loadingWheel = Utils.findRequiredViewAsType(source, R.id.sms_payment_loading_wheel, "field 'loadingWheel'", LoadingWheel.class);
    target.sendSmsText = Utils.findRequiredViewAsType(source, R.id.sms_payment_code_textView, "field 'sendSmsText'", TextView.class);
    // The send button has no activity field, so only this binding keeps a reference to it for
    // unbind.
    view = Utils.findRequiredView(source, R.id.sms_payment_sms_button, "method 'sendSmsClick'");
    sendSmsView = view;
    view.setOnClickListener(new SendSmsClickListener(this, target));
  }

  @CallSuper
  @Override
  public void unbind() {
    SmsPaymentActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
    target.tryAgainButton = null;
    target.loadingWheel = null;
    target.sendSmsText = null;

    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
  }
}
