/*
 * Turns on-screen Keyboard events into edits of whichever field of the owning TvLoginFragment is
 * active. Typed text is appended, and key codes either delete the last character or move focus to
 * the other field.
 */
package pl.quadetec.ipla.GUI.login;

import android.widget.TextView;

import pl.quadetec.ipla.GUI.CustomViews.Keyboard.Keyboard;
import pl.quadetec.ipla.R;

class KeyboardListener implements Keyboard.OnKeyboardListener {

    final TvLoginFragment fragment;

    KeyboardListener(TvLoginFragment listener) {
        this.fragment = listener;
    }

    public void onKeyText(String text) {
        if (text != null) {
            if (text.equals(fragment.getString(R.string.keyboard_wp))) {
                // ignore
            }
        }
        TextView field = fragment.getActiveField();

        fragment.updateCursorVisibility();
        final String s = field.getText().toString();
        // Text is always added at the end of the field, whatever the selection: a field holding
        // "ab" becomes "abc" after the key "c".
        field.setText(s + text);

        // Scrolls the active field's container to its right end so the text just added stays
        // visible.
        fragment.scrollToActiveField();
    }

    public void onKeyCode(int keyCode) {
        TextView field = fragment.getActiveField();

        field.getSelectionStart();
        // 2 removes the last character, 3 and 4 move focus to the other field
        switch (keyCode) {
            case 2: {
                String text = field.getText().toString();
                // The guard keeps an empty field as it is; without it, substring(0, -1) would
                // throw.
                if (text.length() > 0) {
                    text = text.substring(0, text.length() - 1);
                    field.setText(text);
                }
                break;
            }
            case 3:
            case 4:
                fragment.switchFocus();
                fragment.updateCursorVisibility();
                break;
        }
    }
}
