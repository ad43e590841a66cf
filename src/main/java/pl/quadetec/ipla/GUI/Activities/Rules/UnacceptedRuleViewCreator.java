/*
 * Rule view callbacks for the phone unaccepted-rules screen. Text views get the
 * IplaCheckBoxRegister style and a green link color, and check boxes get the checkbox_ipla
 * drawable. Buttons are left unchanged. Rules with an html source value get inline more-text
 * instead of a more button, and clicking it opens the rule in the activity.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import pl.quadetec.ipla.GUI.CustomViews.RuleViewCreator;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Rules.Rule;

class UnacceptedRuleViewCreator implements RuleViewCreator.RuleViewCallbacks {

	final UnacceptedRulesActivity rulesActivity;

	final FragmentActivity activity;

	UnacceptedRuleViewCreator( UnacceptedRulesActivity rulesActivity, FragmentActivity activity ) {
		this.rulesActivity = rulesActivity;
		this.activity = activity;
	}

	@Override
	public TextView decorateTextView(TextView textView, Rule rule) {
		textView.setTextAppearance( activity, R.style.IplaCheckBoxRegister );
		// The link color is read from the process-wide resources, not the activity's.
		textView.setLinkTextColor( IplaProcess.getInstance().getResources().getColor( R.color.green_ipla ) );
		return textView;
	}

	@Override
	public CheckBox decorateCheckBox(CheckBox checkBox) {
		checkBox.setButtonDrawable( R.drawable.checkbox_ipla );
		// ColorDrawable(0) is fully transparent, so the left compound slot holds an invisible
		// drawable.
		checkBox.setCompoundDrawables( new ColorDrawable( 0 ), null, null, null );
		return checkBox;
	}

	@Override
	public boolean hasMoreButton(Rule rule) {
		return false;
	}

	@Override
	public Button decorateButton(Button button, Rule rule) {
		return button;
	}

	@Override
	public boolean hasMoreText(Rule rule) {
		// A null rule, or one without an html source, gets no more-text; onMoreClicked repeats the
		// same check.
		if (rule != null && rule.findSourceValue("html") != null)
			return true;
		else
			return false;
	}

	@Override
	public void onMoreClicked(Rule rule) {
		if (rule != null && rule.findSourceValue("html") != null)
			rulesActivity.openRule(rule);
	}
}
