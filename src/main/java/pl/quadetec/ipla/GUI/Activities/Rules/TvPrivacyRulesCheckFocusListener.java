/*
 * When the view gains focus, calls mCheckDetails.onKeyDown with a synthetic key-down for
 * KEYCODE_DPAD_DOWN (20; action 0 is ACTION_DOWN). Losing focus does nothing.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.KeyEvent;
import android.view.View;

class TvPrivacyRulesCheckFocusListener implements View.OnFocusChangeListener {
    final TvPrivacyRulesActivity activity;

    TvPrivacyRulesCheckFocusListener(TvPrivacyRulesActivity tvPrivacyRulesActivity) {
        this.activity = tvPrivacyRulesActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.activity.mCheckDetails.onKeyDown(20, new KeyEvent(0, 20));
        }
    }
}
