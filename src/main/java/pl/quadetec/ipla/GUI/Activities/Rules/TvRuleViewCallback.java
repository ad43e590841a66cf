/*
 * Rule view callbacks for the TV unaccepted-rules screen. Buttons, check boxes and text views are
 * returned unchanged, and no inline more-text is offered. A more button appears only for rules
 * that have an html source value, and clicking it opens that rule in the activity.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import pl.quadetec.ipla.GUI.CustomViews.RuleViewCreator;
import pl.quadetec.ipla.Rules.Rule;

class TvRuleViewCallback implements RuleViewCreator.RuleViewCallbacks {

	final TvUnacceptedRulesActivity activity;

	TvRuleViewCallback( TvUnacceptedRulesActivity activity ) {
		this.activity = activity;
	}

	@Override
	public Button decorateButton(Button button, Rule rule) {
		return button;
	}

	@Override
	public boolean hasMoreButton(Rule rule) {
		if (rule != null && rule.findSourceValue("html") != null)
			return true;
		else
			return false;
	}

	@Override
	public void onMoreClicked(Rule rule) {
		// The html check is repeated here, so a click on a null rule or a rule without html
		// content does nothing.
		if (rule != null && rule.findSourceValue("html") != null)
			activity.openRule(rule);
	}

	@Override
	public CheckBox decorateCheckBox(CheckBox checkBox) {
		return checkBox;
	}

	@Override
	public TextView decorateTextView(TextView textView, Rule rule) {
		return textView;
	}

	@Override
	public boolean hasMoreText(Rule rule) {
		return false;
	}
}
