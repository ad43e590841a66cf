/*
 * Binds the OK button of TvRegisterTransboundaryInfoFragment. The constructor finds the required
 * view, stores it in target.mOkButton and routes clicks to onOkButtonClick through a debouncing
 * listener; unbind reverses all of this.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class TvRegisterTransboundaryInfoFragment_ViewBinding implements Unbinder {
  private TvRegisterTransboundaryInfoFragment target;
  
  private View okButtonView;
  
  @UiThread
  public TvRegisterTransboundaryInfoFragment_ViewBinding(final TvRegisterTransboundaryInfoFragment target, View source) {
    this.target = target;
    
    View view;
    // Throws if the view is missing; the text names the field and method for the error message.
    view = Utils.findRequiredView(source, R.id.transboundary_info_tv_ok_button, "field 'mOkButton' and method 'onOkButtonClick'");
    target.mOkButton = Utils.findRequiredViewAsType(view, R.id.transboundary_info_tv_ok_button, "field 'mOkButton'", Button.class);
    okButtonView = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOkButtonClick();
      }
    });
  }
  
  @Override
  @CallSuper
  public void unbind() {
    TvRegisterTransboundaryInfoFragment target = this.target;
    // A second call to unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mOkButton = null;
    
    // Removing the listener drops the view's reference to the target fragment.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
  }
}
