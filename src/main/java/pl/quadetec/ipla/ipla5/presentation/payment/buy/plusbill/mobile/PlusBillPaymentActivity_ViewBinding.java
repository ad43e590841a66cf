/*
 * Connects the mobile payment layout to PlusBillPaymentActivity. The constructor looks up the
 * phone, description and loading views, stores them in the activity's fields, and attaches the pay
 * and cancel click listeners. unbind undoes all of this. The pay and cancel views are also kept
 * here so that unbind can remove their listeners.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class PlusBillPaymentActivity_ViewBinding implements Unbinder {
  private PlusBillPaymentActivity target;

  private View payView;

  private View cancelView;

  @UiThread
  public PlusBillPaymentActivity_ViewBinding(PlusBillPaymentActivity target) {
    // Searches the whole window decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlusBillPaymentActivity_ViewBinding(final PlusBillPaymentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted string names the field in that error.
    target.phone = Utils.findRequiredViewAsType(source, R.id.plusbill_payment_phone, "field 'phone'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.plusbill_payment_description, "field 'description'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.plusbill_payment_loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    // Only the view is needed here, since it gets a click listener rather than being stored in the
    // activity.
    view = Utils.findRequiredView(source, R.id.plusbill_payment_pay, "method 'pay'");
    payView = view;
    view.setOnClickListener(new PayClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.plusbill_payment_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    PlusBillPaymentActivity target = this.target;
    // A second unbind fails at once instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.description = null;
    target.loadingLayout = null;

    // Removing the listeners drops their references to the activity, so a view that outlives the
    // activity does not keep it alive.
    payView.setOnClickListener(null);
    payView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
