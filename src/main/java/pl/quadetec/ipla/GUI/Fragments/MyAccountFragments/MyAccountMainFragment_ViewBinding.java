/*
 * Connects MyAccountMainFragment to its inflated view. The constructor looks up the removal,
 * profile and connecting views in source. It stores the removal view in the fragment's field and
 * gives each of the three views a click listener built from this binding and the fragment. It
 * keeps its own reference to each clicked view so unbind can detach the listeners. unbind clears
 * the fragment reference and every stored view, and a second call throws.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class MyAccountMainFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses this to detect that it was already
   * called.
   */
  private MyAccountMainFragment target;

  private View removingView;
  private View profileView;
  private View connectingView;

  @UiThread
  public MyAccountMainFragment_ViewBinding(final MyAccountMainFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and puts the quoted description
    // into the error message. The same view serves both as the field value and as a click target.
    view = Utils.findRequiredView(source, R.id.my_account_removing_element, "field 'mMyAccountRemovingRelativeLayout' and method 'onRemovingClick'");
    // castView checks that the view is a RelativeLayout before assigning it to the fragment's
    // field.
    target.mMyAccountRemovingRelativeLayout = Utils.castView(view, R.id.my_account_removing_element, "field 'mMyAccountRemovingRelativeLayout'", RelativeLayout.class);
    removingView = view;
    view.setOnClickListener(new RemovingClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.my_account_profile_element, "method 'onProfileClick'");
    profileView = view;
    view.setOnClickListener(new ProfileClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.my_account_connecting_element, "method 'onConnectingClick'");
    connectingView = view;
    view.setOnClickListener(new ConnectingClickListener(this,target));
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAccountMainFragment target = this.target;
    // target is cleared before anything else, so a repeated call fails at once rather than
    // detaching listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyAccountRemovingRelativeLayout = null;

    // Removing the listeners stops the views from holding listeners that still point at this
    // binding and the fragment.
    removingView.setOnClickListener(null);
    removingView = null;
    profileView.setOnClickListener(null);
    profileView = null;
    connectingView.setOnClickListener(null);
    connectingView = null;
  }
}
