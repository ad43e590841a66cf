/*
 * Butter Knife binding for the tablet account menu. It fills the fragment's four radio button
 * fields and its separator view, and gives each radio button its own listener built with this
 * binding and the fragment. unbind clears every field, detaches the four listeners and refuses to
 * run twice.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class MyAccountTabletMainFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment. It is null after unbind, and that null is what the double-unbind check tests.
   */
  private MyAccountTabletMainFragment target;

  /**
   * The four menu views are kept so that unbind can remove their click listeners.
   */
  private View profileView;

  private View paymentsView;

  private View connectingView;

  private View removingView;

  @UiThread
  public MyAccountTabletMainFragment_ViewBinding(final MyAccountTabletMainFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails at once if the layout lacks the id or the view is not a
    // RadioButton, and the error names the field and its handler.
    view = Utils.findRequiredView(source, R.id.my_account_profile_element, "field 'mItemProfile' and method 'onProfileItemClick'");
    target.mItemProfile = Utils.castView(view, R.id.my_account_profile_element, "field 'mItemProfile'", RadioButton.class);
    profileView = view;
    view.setOnClickListener(new MyAccountTabletProfileClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.my_account_payments_methods_element, "field 'mItemPaymentMethods' and method 'onPaymentsMethodsClick'");
    target.mItemPaymentMethods = Utils.castView(view, R.id.my_account_payments_methods_element, "field 'mItemPaymentMethods'", RadioButton.class);
    paymentsView = view;
    // The payment methods item still gets a listener. Its lookup description names
    // onPaymentsMethodsClick, which has an empty body in the fragment.
    view.setOnClickListener(new MyAccountTabletPaymentsMethodsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.my_account_connecting_element, "field 'mItemConnecting' and method 'onConnectItemClick'");
    target.mItemConnecting = Utils.castView(view, R.id.my_account_connecting_element, "field 'mItemConnecting'", RadioButton.class);
    connectingView = view;
    view.setOnClickListener(new MyAccountTabletConnectItemClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.my_account_removing_element, "field 'mItemRemoving' and method 'onRemoveClick'");
    target.mItemRemoving = Utils.castView(view, R.id.my_account_removing_element, "field 'mItemRemoving'", RadioButton.class);
    removingView = view;
    view.setOnClickListener(new MyAccountTabletRemoveClickListener(this, target));
    // The separator is bound as a plain View with no listener, so only the fragment field is
    // cleared for it.
    target.mLastSeparator = Utils.findRequiredView(source, R.id.my_account_last_separator, "field 'mLastSeparator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountTabletMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemProfile = null;
    target.mItemPaymentMethods = null;
    target.mItemConnecting = null;
    target.mItemRemoving = null;
    target.mLastSeparator = null;

    profileView.setOnClickListener(null);
    profileView = null;
    paymentsView.setOnClickListener(null);
    paymentsView = null;
    connectingView.setOnClickListener(null);
    connectingView = null;
    removingView.setOnClickListener(null);
    removingView = null;
  }
}
