/*
 * Gives the TV code access info activity its fragment container and loading wheel, searched by
 * default in the window's decor view. Only the loading wheel is required; unbind nulls both fields
 * and throws if called twice.
 */
package pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.tv;

import android.view.View;

import android.support.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.R;

public final class TvCodeAccessInfoActivity_ViewBinding implements Unbinder {
  public TvCodeAccessInfoActivity target;

  @UiThread
  public TvCodeAccessInfoActivity_ViewBinding(TvCodeAccessInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvCodeAccessInfoActivity_ViewBinding(TvCodeAccessInfoActivity target, View source) {
    this.target = target;

    // Plain findViewById has no required check, so layoutContainer is simply null when the layout
    // lacks this id, and no error is raised.
    target.layoutContainer = source.findViewById(R.id.tv_access_info_fragment_container);
    target.loadingWheel = Utils.findRequiredViewAsType(source, R.id.tv_access_info_loading_wheel, "field 'loadingWheel'", LoadingWheel.class);
  }

  @Override
  public void unbind() {
    TvCodeAccessInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutContainer = null;
    target.loadingWheel = null;
  }
}
