/*
 * Clickable span for the trailing "more" text of a rule row. A tap passes the creator's current
 * rule to callbacks.onMoreClicked, the same action as RuleButtonListener, and is ignored when
 * callbacks is null.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.view.View;

import pl.quadetec.ipla.GUI.Common.StyledClickableSpan;

class RuleLinkClickListener extends StyledClickableSpan {
    final RuleViewCreator creator;

    RuleLinkClickListener(RuleViewCreator creator, boolean a, boolean b, Object c) {
        super(a, b, c);

        this.creator = creator;
    }

    @Override
    public void onClick(View widget) {
        if(creator.callbacks!=null){
            creator.callbacks.onMoreClicked(creator.currentRule);
        }
    }
}
