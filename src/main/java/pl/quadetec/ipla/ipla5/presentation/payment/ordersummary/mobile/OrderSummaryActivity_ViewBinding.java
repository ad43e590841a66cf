/*
 * Butter Knife view binding for OrderSummaryActivity. The constructor looks up each view by id,
 * stores it in the matching activity field, and attaches debounced click listeners to the
 * try-again, cancel and pay buttons, each of which calls the matching activity method. It keeps
 * the three clicked views so that unbind can detach their listeners, and unbind clears every field
 * it set. A binding can be unbound only once.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.mobile;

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

public class OrderSummaryActivity_ViewBinding implements Unbinder {
    private OrderSummaryActivity target;

    private View tryAgainClickSource;

    private View cancelClickSource;

    private View paySource;

    @UiThread
    public OrderSummaryActivity_ViewBinding(OrderSummaryActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderSummaryActivity_ViewBinding(OrderSummaryActivity target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent. The description string names the field in
        // that error.
        target.layoutContainer = Utils.findRequiredView(source, R.id.order_summary_container, "field 'layoutContainer'");
        view = Utils.findRequiredView(source, R.id.order_summary_try_again_button, "field 'tryAgainButton' and method 'onTryAgainClick'");
        // Looked up as a plain View first because the same view also receives a listener. castView
        // throws if it is not a Button.
        target.tryAgainButton = Utils.castView(view, R.id.order_summary_try_again_button, "field 'tryAgainButton'", Button.class);
        // Kept so unbind can remove this listener later.
        tryAgainClickSource = view;
        view.setOnClickListener(new TryAgainClickListener(this,target));
        target.loadingWheel = Utils.findRequiredViewAsType(source, R.id.order_summary_loading_wheel, "field 'loadingWheel'", LoadingWheel.class);
        target.productTypeTextView = Utils.findRequiredViewAsType(source, R.id.order_summary_product_type_textView, "field 'productTypeTextView'", TextView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.order_summary_title_textView, "field 'titleTextView'", TextView.class);
        target.thumbnailImageView = Utils.findRequiredViewAsType(source, R.id.order_summary_thumbnail_imageView, "field 'thumbnailImageView'", ImageView.class);
        target.availablePlatformsView = Utils.findRequiredViewAsType(source, R.id.order_summary_availablePlatformsView, "field 'availablePlatformsView'", AvailablePlatformsView.class);
        target.accessOptionTextView = Utils.findRequiredViewAsType(source, R.id.order_summary_access_option_textView, "field 'accessOptionTextView'", TextView.class);
        target.paymentMethodTextView = Utils.findRequiredViewAsType(source, R.id.order_summary_payment_method_textView, "field 'paymentMethodTextView'", TextView.class);
        target.priceTextView = Utils.findRequiredViewAsType(source, R.id.order_summary_price_textView, "field 'priceTextView'", TextView.class);
        target.agreementCheckbox = Utils.findRequiredViewAsType(source, R.id.order_summary_agreement_checkbox, "field 'agreementCheckbox'", CheckBox.class);
        target.rodoInfoTextView = Utils.findRequiredViewAsType(source, R.id.order_summary_rodo_info_text, "field 'rodoInfoTextView'", TextView.class);
        // Cancel and pay have no activity field; they are looked up only to attach their
        // listeners.
        view = Utils.findRequiredView(source, R.id.order_summary_cancel_button, "method 'onCancelClick'");
        cancelClickSource = view;
        view.setOnClickListener(new CancelClickListener(this,target));
        view = Utils.findRequiredView(source, R.id.order_summary_pay_button, "method 'onPayClick'");
        paySource = view;
        view.setOnClickListener(new PayClickListener(this,target));
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderSummaryActivity target = this.target;
        // A second unbind finds target null and fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so any later unbind call fails fast.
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

        // Removing the listeners stops the views from keeping the activity reachable through them.
        tryAgainClickSource.setOnClickListener(null);
        tryAgainClickSource = null;
        cancelClickSource.setOnClickListener(null);
        cancelClickSource = null;
        paySource.setOnClickListener(null);
        paySource = null;
    }
}
