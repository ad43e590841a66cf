/*
 * Callbacks that style one rule entry on the registration form. The text gets the register style
 * and link colour, the checkbox starts checked for required rules, and the more link opens the
 * rules screen for rules with an html source. No separate more button is ever offered.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivityLauncher;
import pl.quadetec.ipla.GUI.CustomViews.RuleViewCreator;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Rules.Rule;

class RegisterRuleViewCreator implements RuleViewCreator.RuleViewCallbacks {
  final RegisterFragment fragment;

  /**
   * Position in fragment.rules; decorateCheckBox receives no Rule, so it looks the rule up by this
   * index, which must be in range.
   */
  final int index;

  RegisterRuleViewCreator(RegisterFragment fragment, int index) {
    this.fragment=fragment;
    this.index=index;
  }

  @Override
  public TextView decorateTextView(TextView textView, Rule rule) {
    textView.setTextAppearance(fragment.getActivity(), R.style.IplaCheckBoxRegister);
    textView.setLinkTextColor(IplaProcess.getInstance().getResources().getColor(R.color.green_ipla));
    return textView;
  }

  @Override
  public void onMoreClicked(Rule rule) {
    // Uses the same test as hasMoreText, so the link is offered only when clicking it does
    // something.
    if ((rule != null) && (rule.findSourceValue("html") != null)) {
      RulesActivityLauncher.startRules(fragment.getActivity(), rule, false, false,1);
    }
  }

  @Override
  public boolean hasMoreText(Rule rule) {
    return ((rule != null) && (rule.findSourceValue("html") != null));
  }

  @Override
  public CheckBox decorateCheckBox(CheckBox checkBox) {
    checkBox.setButtonDrawable(R.drawable.checkbox_ipla);
    checkBox.setCompoundDrawables(new ColorDrawable(0), null, null, null);
    checkBox.setChecked(fragment.rules.get(index).isRequired());
    return checkBox;
  }

  @Override
  public Button decorateButton(Button moreButton, Rule rule) {
    return moreButton;
  }

  @Override
  public boolean hasMoreButton(Rule rule) {
    return false;
  }
}
