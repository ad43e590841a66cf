/*
 * Binds the TV privacy screen's accept, scroll-up and scroll-down buttons, scroll view and
 * agreements layout to the activity, and routes clicks on accept, deny and both scroll buttons to
 * it through listeners. The base binding runs first in the constructor and its unbind runs last.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class TvPrivacyRulesActivity_ViewBinding extends BaseAcceptPrivacyRulesActivity_ViewBinding {
  private TvPrivacyRulesActivity target;

  private View viewAccept;

  private View viewScrollUp;

  private View viewScrollDown;

  private View viewDeny;

  /**
   * Uses the activity window's decor view as the root to search.
   */
  @UiThread
  public TvPrivacyRulesActivity_ViewBinding(TvPrivacyRulesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TvPrivacyRulesActivity_ViewBinding(final TvPrivacyRulesActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Views serving both as field and click source are found once, class-checked by castView, and
    // kept so their listeners can be removed on unbind.
    view = Utils.findRequiredView(source, R.id.tv_rules_accept_button, "field 'mAcceptButton' and method 'onAcceptClick'");
    target.mAcceptButton = Utils.castView(view, R.id.tv_rules_accept_button, "field 'mAcceptButton'", Button.class);
    viewAccept = view;
    view.setOnClickListener(new TvPrivacyRulesAcceptClickListener(this,target));
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.tv_scroll, "field 'mScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_scrollUp_button, "field 'mScrollUpButton' and method 'onScrollUpClick'");
    target.mScrollUpButton = Utils.castView(view, R.id.tv_scrollUp_button, "field 'mScrollUpButton'", Button.class);
    viewScrollUp = view;
    view.setOnClickListener(new TvPrivacyRulesScrollUpClickListener(this,target));
    view = Utils.findRequiredView(source, R.id.tv_scrollDown_button, "field 'mScrollDownButton' and method 'onScrollDownClick'");
    target.mScrollDownButton = Utils.castView(view, R.id.tv_scrollDown_button, "field 'mScrollDownButton'", Button.class);
    viewScrollDown = view;
    view.setOnClickListener(new TvPrivacyScrollDownListener(this,target));
    target.mAgreementsCheckBoxLayout = Utils.findRequiredViewAsType(source, R.id.agreements_checkbox_layout, "field 'mAgreementsCheckBoxLayout'", LinearLayout.class);
    // The deny button is only a click source, so it gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.tv_rules_deny_button, "method 'onDenyClick'");
    viewDeny = view;
    view.setOnClickListener(new TvPrivacyDenyListener(this,target));
  }

  @Override
  public void unbind() {
    TvPrivacyRulesActivity target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAcceptButton = null;
    target.mScrollView = null;
    target.mScrollUpButton = null;
    target.mScrollDownButton = null;
    target.mAgreementsCheckBoxLayout = null;

    // Each of the four stored views has its listener removed before the reference is dropped, then
    // the base binding clears its own views.
    viewAccept.setOnClickListener(null);
    viewAccept = null;
    viewScrollUp.setOnClickListener(null);
    viewScrollUp = null;
    viewScrollDown.setOnClickListener(null);
    viewScrollDown = null;
    viewDeny.setOnClickListener(null);
    viewDeny = null;

    super.unbind();
  }
}
