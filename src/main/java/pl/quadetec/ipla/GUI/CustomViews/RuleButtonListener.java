/*
 * Click listener for a rule row's button. It passes the creator's current rule to
 * callbacks.onMoreClicked and does nothing when callbacks is null.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.view.View;

class RuleButtonListener implements View.OnClickListener {
    final RuleViewCreator creator;

    RuleButtonListener(RuleViewCreator creator) {
        this.creator = creator;
    }

    @Override
    public void onClick(View view) {
        if(creator.callbacks!=null){
            creator.callbacks.onMoreClicked(creator.currentRule);
        }
    }
}
