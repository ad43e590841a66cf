/*
 * Supplies per-rule view tweaks to RuleViewCreator for the agreement screen. Buttons get the
 * keyboard button background, and a "more" button appears only for rules that have an "html"
 * source value; clicking it opens the rules screen.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivityLauncher;
import pl.quadetec.ipla.GUI.CustomViews.RuleViewCreator;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Rules.Rule;

class RuleViewListener implements RuleViewCreator.RuleViewCallbacks {
  final TvRegisterAgreeFragment fragment;
  
  RuleViewListener(TvRegisterAgreeFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public Button decorateButton(Button button, Rule rule) {
    button.setBackground(fragment.getResources().getDrawable(R.drawable.selector_keyboard_button));
    return button;
  }
  
  @Override
  public void onMoreClicked(Rule rule) {
    // Uses the same test as hasMoreButton, so a click never opens a rule that has no html content.
    if (rule != null && rule.findSourceValue("html") != null) {
      RulesActivityLauncher.startRules(fragment.getActivity(), rule, false, true, 1);
    }
  }
  
  @Override
  public boolean hasMoreButton(Rule rule) {
    return rule != null && rule.findSourceValue("html") != null;
  }
  
  @Override
  public CheckBox decorateCheckBox(CheckBox checkBox) {
    // Check boxes and text views are returned unchanged.
    return checkBox;
  }
  
  @Override
  public TextView decorateTextView(TextView textView, Rule rule) {
    return textView;
  }
  
  @Override
  public boolean hasMoreText(Rule rule) {
    // No rule gets expandable extra text.
    return false;
  }
}
