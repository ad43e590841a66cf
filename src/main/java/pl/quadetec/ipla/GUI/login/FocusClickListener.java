package pl.quadetec.ipla.GUI.login;

import android.view.View;

/**
 * Moves input to the other login-form field and then refreshes which blinking cursor is shown, so
 * selection and cursor stay in step.
 */
class FocusClickListener implements View.OnClickListener {

    final TvLoginFragment fragment;

    FocusClickListener(TvLoginFragment listener) {
        this.fragment = listener;
    }

    @Override
    public void onClick(View v) {
        fragment.switchFocus();

        fragment.updateCursorVisibility();
    }
}
