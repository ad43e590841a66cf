/*
 * Connects PaymentMethodActivity to its layout. The constructor looks up every required view,
 * casts it into the activity's fields and attaches debouncing listeners to the try again, cancel
 * and next buttons. unbind reverses this by clearing those fields and listeners and dropping the
 * target, so a second unbind throws. Views are searched under the window's decor view unless a
 * source view is given.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.paymentmethod.mobile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.R;

public class PaymentMethodActivity_ViewBinding implements Unbinder {
  private PaymentMethodActivity target;

  private View tryAgainView;

  private View cancelView;

  private View nextView;

  @UiThread
  public PaymentMethodActivity_ViewBinding(PaymentMethodActivity target) {
    // The decor view only holds the layout after setContentView has run, so binding earlier would
    // fail the required lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentMethodActivity_ViewBinding(final PaymentMethodActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source. The description string only names the
    // field or method in that error.
    target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.payment_method_container, "field 'layoutContainer'", RelativeLayout.class);
    // The try again button is both a field and a click target, so the view is found once, cast for
    // the field and kept in tryAgainView for unbind.
    view = Utils.findRequiredView(source, R.id.payment_method_try_again_button, "field 'tryAgainButton' and method 'onTryAgainClick'");
    target.tryAgainButton = Utils.castView(view, R.id.payment_method_try_again_button, "field 'tryAgainButton'", Button.class);
    tryAgainView = view;
    view.setOnClickListener(new TryAgainClickListener(this, target));
    target.loadingWheel = Utils.findRequiredViewAsType(source, R.id.payment_method_loading_wheel, "field 'loadingWheel'", LoadingWheel.class);
    target.accessName = Utils.findRequiredViewAsType(source, R.id.payment_method_product_access_name, "field 'accessName'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.payment_method_title, "field 'title'", TextView.class);
    target.offersRecycler = Utils.findRequiredViewAsType(source, R.id.payment_method_offers_recycler, "field 'offersRecycler'", RecyclerView.class);
    target.optionsRecycler = Utils.findRequiredViewAsType(source, R.id.payment_method_options_recycler, "field 'optionsRecycler'", RecyclerView.class);
    target.trialDuration = Utils.findRequiredViewAsType(source, R.id.payment_method_trial_duration, "field 'trialDuration'", TextView.class);
    target.trialStart = Utils.findRequiredViewAsType(source, R.id.payment_method_trial_start, "field 'trialStart'", TextView.class);
    // Cancel and next have no field, only a click method, so just the view is kept to remove its
    // listener later.
    view = Utils.findRequiredView(source, R.id.payment_method_cancel_button, "method 'onCancelClick'");
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.payment_method_next_button, "method 'onNextClick'");
    nextView = view;
    view.setOnClickListener(new NextClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentMethodActivity target = this.target;
    // Clearing target first makes unbind one-shot: a repeat call sees null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
    target.tryAgainButton = null;
    target.loadingWheel = null;
    target.accessName = null;
    target.title = null;
    target.offersRecycler = null;
    target.optionsRecycler = null;
    target.trialDuration = null;
    target.trialStart = null;

    // Listeners are removed because each one holds the activity, which would otherwise stay
    // reachable from these views.
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
