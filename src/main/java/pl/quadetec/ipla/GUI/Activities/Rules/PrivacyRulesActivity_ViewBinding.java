/*
 * Binds the privacy rules screen's views on top of the base binding: the agreements checkbox
 * layout goes to the activity, and the cookie accept and deny buttons get click listeners. unbind
 * clears these and then hands off to the base unbind.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class PrivacyRulesActivity_ViewBinding extends BaseAcceptPrivacyRulesActivity_ViewBinding {
  private PrivacyRulesActivity target;

  private View viewCookieAccept;

  private View viewCookieDeny;

  @UiThread
  public PrivacyRulesActivity_ViewBinding(PrivacyRulesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivacyRulesActivity_ViewBinding(final PrivacyRulesActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup here is required, so a layout lacking one of these ids fails at bind time rather
    // than leaving a null field.
    target.mAgreementsCheckBoxLayout = Utils.findRequiredViewAsType(source, R.id.agreements_checkbox_layout, "field 'mAgreementsCheckBoxLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cookie_accept_button, "method 'onCookiesAccepted'");
    viewCookieAccept = view;
    view.setOnClickListener(new PrivacyRulesAcceptCookiesListener(this, target));
    view = Utils.findRequiredView(source, R.id.cookie_deny_button, "method 'onCookiesDenied'");
    viewCookieDeny = view;
    view.setOnClickListener(new PrivacyRulesDenyCookiesListener(this,target));
  }

  @Override
  public void unbind() {
    PrivacyRulesActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAgreementsCheckBoxLayout = null;

    viewCookieAccept.setOnClickListener(null);
    viewCookieAccept = null;
    viewCookieDeny.setOnClickListener(null);
    viewCookieDeny = null;

    super.unbind();
  }
}
