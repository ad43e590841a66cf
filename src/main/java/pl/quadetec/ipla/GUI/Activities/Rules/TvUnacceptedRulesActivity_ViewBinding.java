/*
 * ButterKnife binding for TvUnacceptedRulesActivity. The constructor finds the OK and refresh
 * buttons and three layouts in the root view, assigns them to the activity and wires the two click
 * listeners, and unbind clears them. The one-argument form binds against the window's decor view.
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

public class TvUnacceptedRulesActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also uses it as its already-cleared check.
   */
  private TvUnacceptedRulesActivity target;

  /**
   * Kept so unbind can remove the listener even after the activity's field is nulled.
   */
  private View okButtonView;

  private View refreshButtonView;

  @UiThread
  public TvUnacceptedRulesActivity_ViewBinding(TvUnacceptedRulesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvUnacceptedRulesActivity_ViewBinding(final TvUnacceptedRulesActivity target,
      View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the cast fails, so the layout must contain
    // all five views.
    view = Utils.findRequiredView(source, R.id.unaccepted_rules_ok_button_tv, "field 'mOkButton' and method 'onOkClick'");
    target.mOkButton = Utils.castView(view, R.id.unaccepted_rules_ok_button_tv, "field 'mOkButton'", Button.class);
    okButtonView = view;
    view.setOnClickListener(new TvOkClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.unaccepted_rules_refresh_button_tv, "field 'mRefreshButton' and method 'onRefreshClick'");
    target.mRefreshButton = Utils.castView(view, R.id.unaccepted_rules_refresh_button_tv, "field 'mRefreshButton'", Button.class);
    refreshButtonView = view;
    view.setOnClickListener(new TvRefreshClickListener(this, target));
    target.mRulesLayout = Utils.findRequiredViewAsType(source, R.id.unaccepted_rules_layout_tv, "field 'mRulesLayout'", LinearLayout.class);
    target.mMainLayout = Utils.findRequiredViewAsType(source, R.id.unaccepted_rules_main_layout_tv, "field 'mMainLayout'", RelativeLayout.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.unaccepted_rules_error_layout_tv, "field 'mErrorLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvUnacceptedRulesActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOkButton = null;
    target.mRefreshButton = null;
    target.mRulesLayout = null;
    target.mMainLayout = null;
    target.mErrorLayout = null;

    // Detaching the listeners stops clicks on the retained views from reaching the activity after
    // unbind.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    refreshButtonView.setOnClickListener(null);
    refreshButtonView = null;
  }
}
