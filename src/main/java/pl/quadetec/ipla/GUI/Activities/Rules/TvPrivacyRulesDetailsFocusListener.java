/*
 * When the view gains focus, calls mDetails.onKeyDown with a synthetic key-down for
 * KEYCODE_DPAD_UP (19; action 0 is ACTION_DOWN). Losing focus does nothing.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.KeyEvent;
import android.view.View;

class TvPrivacyRulesDetailsFocusListener implements View.OnFocusChangeListener {
    final TvPrivacyRulesActivity activity;

    TvPrivacyRulesDetailsFocusListener(TvPrivacyRulesActivity tvPrivacyRulesActivity) {
        this.activity = tvPrivacyRulesActivity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.activity.mDetails.onKeyDown(19, new KeyEvent(0, 19));
        }
    }
}
