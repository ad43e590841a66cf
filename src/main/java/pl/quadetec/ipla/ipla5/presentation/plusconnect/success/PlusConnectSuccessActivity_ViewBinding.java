/*
 * Connects the success screen's OK button to okClick and later undoes that. Construction finds the
 * button and attaches a listener; unbind detaches the listener and drops both references.
 */
package pl.quadetec.ipla.ipla5.presentation.plusconnect.success;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class PlusConnectSuccessActivity_ViewBinding implements Unbinder {
  private PlusConnectSuccessActivity target;

  private View okView;

  @UiThread
  public PlusConnectSuccessActivity_ViewBinding(PlusConnectSuccessActivity target) {
    // When only the activity is given, the window's decor view is the root searched for the
    // button.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlusConnectSuccessActivity_ViewBinding(final PlusConnectSuccessActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout has no view with this id; the text names the bound method so the error
    // message shows it.
    view = Utils.findRequiredView(source, R.id.plus_connect_success_ok, "method 'okClick'");
    okView = view;
    view.setOnClickListener(new PlusConnectSuccessOkListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails fast instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops the button from keeping the activity reachable.
    okView.setOnClickListener(null);
    okView = null;
  }
}
