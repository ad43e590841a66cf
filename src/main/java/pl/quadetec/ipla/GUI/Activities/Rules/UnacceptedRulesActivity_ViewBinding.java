/*
 * Butter Knife style view binding for the unaccepted rules screen. The constructor finds the OK
 * button, the rules list and the main, loading and error layouts by id, assigns them to the
 * activity's fields, and attaches debounced click listeners to the OK button and the error layout.
 * unbind clears those fields and listeners, and it may be called only once.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class UnacceptedRulesActivity_ViewBinding implements Unbinder {
  private UnacceptedRulesActivity target;

  private View okButtonView;

  private View errorLayoutView;

  @UiThread
  public UnacceptedRulesActivity_ViewBinding(UnacceptedRulesActivity target) {
    // Binds against the activity's window decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnacceptedRulesActivity_ViewBinding(final UnacceptedRulesActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string goes into that
    // error message.
    view = Utils.findRequiredView(source, R.id.unaccepted_rules_ok_button, "field 'mOkButton' and method 'onOkClick'");
    target.mOkButton = Utils.castView(view, R.id.unaccepted_rules_ok_button, "field 'mOkButton'", Button.class);
    // The raw view is kept so unbind can later remove its click listener.
    okButtonView = view;
    view.setOnClickListener(new UnacceptedOkClickListener(this, target));
    target.mRulesLayout = Utils.findRequiredViewAsType(source, R.id.unaccepted_rules_layout, "field 'mRulesLayout'", LinearLayout.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.unaccepted_rules_main_layout, "field 'mMainLayout'", RelativeLayout.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.unaccepted_rules_loading_layout, "field 'mLoadingLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.unaccepted_rules_error_layout, "field 'mErrorLayout' and method 'onRefreshClick'");
    target.mErrorLayout = Utils.castView(view, R.id.unaccepted_rules_error_layout, "field 'mErrorLayout'", RelativeLayout.class);
    errorLayoutView = view;
    // A tap anywhere on the error layout starts a refresh.
    view.setOnClickListener(new UnacceptedRulesRefreshClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    UnacceptedRulesActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOkButton = null;
    target.mRulesLayout = null;
    target.mMainLayout = null;
    target.mLoadingLayout = null;
    target.mErrorLayout = null;

    okButtonView.setOnClickListener(null);
    okButtonView = null;
    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
  }
}
