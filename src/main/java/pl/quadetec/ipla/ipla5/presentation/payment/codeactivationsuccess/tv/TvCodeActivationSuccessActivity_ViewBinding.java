/*
 * Assigns the TV activation success activity's fragment container and loading wheel from a root
 * view, by default the window's decor view. The wheel lookup is required and typed. unbind nulls
 * both fields and throws on a second call.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.codeactivationsuccess.tv;

import android.view.View;

import android.support.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.R;

public final class TvCodeActivationSuccessActivity_ViewBinding implements Unbinder {
  public TvCodeActivationSuccessActivity target;

  @UiThread
  public TvCodeActivationSuccessActivity_ViewBinding(TvCodeActivationSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvCodeActivationSuccessActivity_ViewBinding(TvCodeActivationSuccessActivity target,
      View source) {
    this.target = target;

    // Optional lookup: if the layout has no container with this id, the field stays null and
    // construction continues.
    target.layoutContainer = source.findViewById(R.id.tv_code_activation_success_fragment_container);
    target.loadingWheel = Utils.findRequiredViewAsType(source, R.id.tv_code_activation_success_loading_wheel, "field 'loadingWheel'", LoadingWheel.class);
  }

  @Override
  public void unbind() {
    TvCodeActivationSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
    target.loadingWheel = null;
  }
}
