/*
 * Connects the info activity's connect and cancel buttons to its methods and undoes that on
 * unbind. The constructor looks up each button in the source view tree, failing if one is absent,
 * and attaches a debouncing listener that calls the matching activity method. unbind clears the
 * target and both listeners and may succeed only once.
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.info;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class PlusConnectInfoActivity_ViewBinding implements Unbinder {
  private PlusConnectInfoActivity target;

  private View connectView;

  private View cancelView;

  @UiThread
  public PlusConnectInfoActivity_ViewBinding(PlusConnectInfoActivity target) {
    // The window's decor view is the lookup root, so the activity's layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlusConnectInfoActivity_ViewBinding(final PlusConnectInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the text names the bound method in that error
    // message.
    view = Utils.findRequiredView(source, R.id.plus_connect_info_connect, "method 'connect'");
    connectView = view;
    view.setOnClickListener(new ConnectClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.plus_connect_info_cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners stops later clicks from reaching an activity that is no longer bound.
    connectView.setOnClickListener(null);
    connectView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
