package pl.quadetec.ipla.GUI.CustomViews;

import android.widget.CompoundButton;

class RuleCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RuleViewCreator creator;

    RuleCheckListener(RuleViewCreator creator) {
        this.creator = creator;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each toggle writes the checked state straight into the rule through setAccepted.
        creator.currentRule.setAccepted(isChecked);
    }
}
