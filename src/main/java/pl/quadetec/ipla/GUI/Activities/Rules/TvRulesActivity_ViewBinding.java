/*
 * ButterKnife binding for TvRulesActivity. The constructor finds the web view, the loading wheel
 * and three buttons in the given root view, stores them on the activity and attaches click
 * listeners, and unbind reverses all of it. The one-argument constructor uses the window's decor
 * view as the root, and both constructors must run on the UI thread.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.GUI.AndroidTV.StyledWebView;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.R;

public class TvRulesActivity_ViewBinding implements Unbinder {
  /**
   * This field is non-null while bound, and unbind treats null as the already-cleared marker.
   */
  private TvRulesActivity target;

  /**
   * The button views are kept here so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  private View acceptButtonView;

  private View scrollUpButtonView;

  private View scrollDownButtonView;

  @UiThread
  public TvRulesActivity_ViewBinding(TvRulesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvRulesActivity_ViewBinding(final TvRulesActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent or the view has the wrong type, so a layout
    // missing any of these views fails at bind time.
    target.mRulesView = Utils.findRequiredViewAsType(source, R.id.tv_rules_web, "field 'mRulesView'", StyledWebView.class);
    target.mLoadingWheel = Utils.findRequiredViewAsType(source, R.id.tv_rules_wheel, "field 'mLoadingWheel'", LoadingWheel.class);
    view = Utils.findRequiredView(source, R.id.tv_rules_accept_button, "field 'mAcceptButton' and method 'onAcceptClick'");
    target.mAcceptButton = Utils.castView(view, R.id.tv_rules_accept_button, "field 'mAcceptButton'", Button.class);
    acceptButtonView = view;
    view.setOnClickListener(new TvRulesAcceptClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_rules_scrollUp_button, "field 'mScrollUpButton' and method 'onScrollUpClick'");
    target.mScrollUpButton = Utils.castView(view, R.id.tv_rules_scrollUp_button, "field 'mScrollUpButton'", Button.class);
    scrollUpButtonView = view;
    view.setOnClickListener(new TvRulesScrollUpClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_rules_scrollDown_button, "field 'mScrollDownButton' and method 'onScrollDownClick'");
    target.mScrollDownButton = Utils.castView(view, R.id.tv_rules_scrollDown_button, "field 'mScrollDownButton'", Button.class);
    scrollDownButtonView = view;
    view.setOnClickListener(new TvRulesScrollDownClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    TvRulesActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRulesView = null;
    target.mLoadingWheel = null;
    target.mAcceptButton = null;
    target.mScrollUpButton = null;
    target.mScrollDownButton = null;

    // The listeners were built with this binding and the activity. Detaching them stops the
    // retained views from calling into the activity after unbinding.
    acceptButtonView.setOnClickListener(null);
    acceptButtonView = null;
    scrollUpButtonView.setOnClickListener(null);
    scrollUpButtonView = null;
    scrollDownButtonView.setOnClickListener(null);
    scrollDownButtonView = null;
  }
}
