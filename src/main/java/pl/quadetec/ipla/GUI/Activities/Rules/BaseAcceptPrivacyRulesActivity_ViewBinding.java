/*
 * ButterKnife binding that looks up three TextViews by id under a root view and assigns them to
 * the activity's fields; unbind clears those fields again.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class BaseAcceptPrivacyRulesActivity_ViewBinding implements Unbinder {
  private BaseAcceptPrivacyRulesActivity target;

  @UiThread
  public BaseAcceptPrivacyRulesActivity_ViewBinding(BaseAcceptPrivacyRulesActivity target) {
    // Without an explicit root, lookups start at the window's decor view, which holds the whole
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseAcceptPrivacyRulesActivity_ViewBinding(BaseAcceptPrivacyRulesActivity target,
      View source) {
    this.target = target;

    target.mCheckDetails = Utils.findRequiredViewAsType(source, R.id.cookies_check_details_text, "field 'mCheckDetails'", TextView.class);
    target.mDetails = Utils.findRequiredViewAsType(source, R.id.cookies_details_text, "field 'mDetails'", TextView.class);
    target.mReminder = Utils.findRequiredViewAsType(source, R.id.cookies_reminder_text, "field 'mReminder'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAcceptPrivacyRulesActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCheckDetails = null;
    target.mDetails = null;
    target.mReminder = null;
  }
}
