/*
 * Connects TransboundaryPopup's two buttons to its click methods. The constructor finds each
 * required view and attaches a debouncing listener that forwards to notNowButtonClick or
 * verifyButtonClick. The views are kept in fields so unbind can detach those listeners.
 */
package pl.quadetec.ipla.GUI.Popups;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class TransboundaryPopup_ViewBinding implements Unbinder {
  private TransboundaryPopup target;

  private View view2131364129;

  private View view2131364130;

  @UiThread
  public TransboundaryPopup_ViewBinding(final TransboundaryPopup target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout; the string names the bound
    // method in that error.
    view = Utils.findRequiredView(source, R.id.transboundary_popup_not_now, "method 'notNowButtonClick'");
    view2131364129 = view;
    view.setOnClickListener(new TransboundaryNotNowListener(this, target));
    view = Utils.findRequiredView(source, R.id.transboundary_popup_verify, "method 'verifyButtonClick'");
    view2131364130 = view;
    view.setOnClickListener(new TransboundaryVerifyListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view2131364129.setOnClickListener(null);
    view2131364129 = null;
    view2131364130.setOnClickListener(null);
    view2131364130 = null;
  }
}
