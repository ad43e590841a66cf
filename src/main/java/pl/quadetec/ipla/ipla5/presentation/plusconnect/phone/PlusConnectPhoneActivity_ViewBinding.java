/*
 * Binds PlusConnectPhoneActivity's views. The constructor writes the phone EditText and the
 * loading layout into the activity's fields, checking their types, and attaches debouncing
 * listeners that call connect and cancel. unbind reverses this once, nulling the activity's fields
 * and both listeners, and throws if it is called again.
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.phone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class PlusConnectPhoneActivity_ViewBinding implements Unbinder {
  private PlusConnectPhoneActivity target;

  private View connectView;

  private View cancelView;

  @UiThread
  public PlusConnectPhoneActivity_ViewBinding(PlusConnectPhoneActivity target) {
    // The window's decor view is the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlusConnectPhoneActivity_ViewBinding(final PlusConnectPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another class; the text
    // names the field in that message.
    target.enterPhone = Utils.findRequiredViewAsType(source, R.id.plus_connect_phone_enter_phone, "field 'enterPhone'", EditText.class);
    target.loadingLayout = Utils.findRequiredViewAsType(source, R.id.plus_connect_phone_loading_layout, "field 'loadingLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.plus_connect_phone_connect, "method 'connect'");
    connectView = view;
    view.setOnClickListener(new ConnectClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.plus_connect_phone_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the activity's fields can still be cleared after this.target is nulled.
    PlusConnectPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any activity code that reads enterPhone or loadingLayout gets null.
    target.enterPhone = null;
    target.loadingLayout = null;

    connectView.setOnClickListener(null);
    connectView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
