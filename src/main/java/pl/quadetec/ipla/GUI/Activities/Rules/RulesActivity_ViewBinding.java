/*
 * Connects RulesActivity's fields to views found under a root view and routes the back-button
 * layout and title bar clicks to the activity. The single-argument constructor uses the window's
 * decor view as that root; unbind reverses every assignment and detaches both listeners.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.R;

public class RulesActivity_ViewBinding implements Unbinder {
  private RulesActivity target;

  private View viewBackButton;

  private View viewTitle;

  @UiThread
  public RulesActivity_ViewBinding(RulesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RulesActivity_ViewBinding(final RulesActivity target, View source) {
    this.target = target;

    View view;
    // Each view is required: a missing id or a view of the wrong class fails here with an
    // exception naming the field, instead of leaving a null field.
    target.mAcceptRulesButton = Utils.findRequiredViewAsType(source, R.id.rules_accept_button, "field 'mAcceptRulesButton'", Button.class);
    target.mLoadingWheel = Utils.findRequiredViewAsType(source, R.id.rules_loading_wheel, "field 'mLoadingWheel'", LoadingWheel.class);
    target.mAcceptRulesCheckBox = Utils.findRequiredViewAsType(source, R.id.rules_accept_checkbox, "field 'mAcceptRulesCheckBox'", CheckBox.class);
    target.mRulesWebView = Utils.findRequiredViewAsType(source, R.id.rules_text_webview, "field 'mRulesWebView'", WebView.class);
    target.mCookiesPolicyText = Utils.findRequiredViewAsType(source, R.id.rules_cookies_text, "field 'mCookiesPolicyText'", TextView.class);
    target.mRulesBottomBar = Utils.findRequiredViewAsType(source, R.id.rules_screen_bottom_bar, "field 'mRulesBottomBar'", RelativeLayout.class);
    target.mRulesCookieLayout = Utils.findRequiredViewAsType(source, R.id.rules_cookies_policy_element, "field 'mRulesCookieLayout'", LinearLayout.class);
    // The back-button layout is looked up once and used both as a field and as a click source;
    // castView checks its class before assignment.
    view = Utils.findRequiredView(source, R.id.rules_screen_title_bar_back_button_layout, "field 'mBackButtonLayout' and method 'onBackButtonClick'");
    target.mBackButtonLayout = Utils.castView(view, R.id.rules_screen_title_bar_back_button_layout, "field 'mBackButtonLayout'", LinearLayout.class);
    viewBackButton = view;
    view.setOnClickListener(new RulesBackButtonClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.rules_screen_upper_bar_title, "field 'mUpperBarTitle' and method 'onTitleClick'");
    target.mUpperBarTitle = Utils.castView(view, R.id.rules_screen_upper_bar_title, "field 'mUpperBarTitle'", TextView.class);
    viewTitle = view;
    view.setOnClickListener(new RulesTitleClickListener(this,target));
  }

  /**
   * Callable once: target is nulled before anything else, so a second call hits the check and
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    RulesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAcceptRulesButton = null;
    target.mLoadingWheel = null;
    target.mAcceptRulesCheckBox = null;
    target.mRulesWebView = null;
    target.mCookiesPolicyText = null;
    target.mRulesBottomBar = null;
    target.mRulesCookieLayout = null;
    target.mBackButtonLayout = null;
    target.mUpperBarTitle = null;

    // Listeners are removed before dropping the view references, so the views no longer hold
    // listeners that refer back to this binding and the activity.
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
    viewTitle.setOnClickListener(null);
    viewTitle = null;
  }
}
