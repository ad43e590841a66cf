/*
 * Connects the TV payment layout to TvPlusBillPaymentActivity. The constructor looks up the phone,
 * description, loading and container views, stores them in the activity's fields, and attaches the
 * pay and cancel button listeners. unbind undoes all of this. The two button views are also kept
 * here so that unbind can remove their listeners.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.buy.plusbill.tv;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class TvPlusBillPaymentActivity_ViewBinding implements Unbinder {
  private TvPlusBillPaymentActivity target;

  private View payView;

  private View cancelView;

  @UiThread
  public TvPlusBillPaymentActivity_ViewBinding(TvPlusBillPaymentActivity target) {
    // Searches the whole window decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvPlusBillPaymentActivity_ViewBinding(final TvPlusBillPaymentActivity target, View source
  ) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted string names the field in that error.
    target.phoneTextview = Utils.findRequiredViewAsType(source, R.id.tv_plusbill_payment_info_phone, "field 'phoneTextview'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.tv_plusbill_payment_description, "field 'descriptionTextView'", TextView.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.tv_plusbill_payment_loading_layout, "field 'loadingLayout'", LinearLayout.class);
    // setLoading needs this container so it can hide the content while the loading layout is
    // shown.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.tv_plusbill_payment_layout_container, "field 'layoutContainer'", LinearLayout.class);
    // Only the button view is needed here, since it gets a click listener rather than being stored
    // in the activity.
    view = Utils.findRequiredView(source, R.id.tv_plusbill_payment_pay_button, "method 'pay'");
    payView = view;
    view.setOnClickListener(new PayClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_plusbill_payment_cancel_button, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    TvPlusBillPaymentActivity target = this.target;
    // A second unbind fails at once instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneTextview = null;
    target.descriptionTextView = null;
    target.loadingLayout = null;
    target.layoutContainer = null;

    // Removing the listeners drops their references to the activity, so a button that outlives the
    // activity does not keep it alive.
    payView.setOnClickListener(null);
    payView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
