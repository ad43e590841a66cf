/*
 * Supplies RuleViewCreator with styling and behaviour for the rule rows of MyAgreementsActivity.
 * Only rules that carry an "html" source get a way to open their full text. On non-television
 * screens that is an inline "more" text, and on television a separate button. hasMoreText and
 * hasMoreButton split on ScreenUtils.isTelevision(), so at most one of them is true for a rule.
 */
package pl.quadetec.ipla.GUI.Activities;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.quadetec.ipla.GUI.CustomViews.RuleViewCreator;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Rules.Rule;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

class AgreementRuleViewHelper
        implements RuleViewCreator.RuleViewCallbacks {
    final MyAgreementsActivity activity;

    AgreementRuleViewHelper(MyAgreementsActivity activity) {
        this.activity = activity;
    }

    @Override
    public TextView decorateTextView(TextView textView, Rule rule) {
        textView.setTextAppearance(activity, R.style.IplaCheckBoxRegister);
        textView.setLinkTextColor(IplaProcess.getInstance().getResources().getColor(R.color.green_ipla));
        // On television the text becomes white at 12 sp, overriding the colour and size the style
        // set just above.
        if (ScreenUtils.isTelevision()) {
            textView.setTextColor(activity.getResources().getColor(R.color.white));
            textView.setTextSize(12F);
        }
        return textView;
    }

    @Override
    public void onMoreClicked(Rule rule) {
        // Uses the same html check as the two has-more methods, so a rule without html source is
        // never opened.
        if (rule != null && rule.findSourceValue("html") != null) {
            activity.openRule(rule);
        }
    }

    @Override
    public boolean hasMoreText(Rule rule) {
        return !ScreenUtils.isTelevision() && rule != null && rule.findSourceValue("html") != null;
    }

    @Override
    public CheckBox decorateCheckBox(CheckBox checkBox) {
        checkBox.setButtonDrawable(R.drawable.checkbox_ipla);
        checkBox.setCompoundDrawables(new ColorDrawable(0), null, null, null);
        ((LinearLayout.LayoutParams) checkBox.getLayoutParams()).gravity = Gravity.CENTER;
        // Every decorated checkbox requests focus and becomes the up-focus target of mDetails.
        // With several rules, the last one decorated holds both.
        checkBox.requestFocus();
        activity.mDetails.setNextFocusUpId(checkBox.getId());
        return checkBox;
    }

    @Override
    public Button decorateButton(Button button, Rule rule) {
        button.setBackground(activity.getResources().getDrawable(R.drawable.selector_keyboard_button));
        return button;
    }

    @Override
    public boolean hasMoreButton(Rule rule) {
        // Complement of hasMoreText for rules with html source: true only on television.
        return ScreenUtils.isTelevision() && rule != null && rule.findSourceValue("html") != null;
    }
}
