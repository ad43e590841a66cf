/*
 * Runs a TV login form whose two text fields are filled from an on-screen Keyboard or from
 * hardware keys, not from the system input method. The selected state of loginEditText alone
 * decides which field is active. getActiveField reads that state, switchFocus toggles it together
 * with the field backgrounds, and updateCursorVisibility shows the matching blinking cursor. Small
 * listener classes in this package hold the fragment and reach its package-visible fields and
 * methods. onCreateView binds views, reads the portal type, wires listeners and restores the last
 * login, in that order.
 */
package pl.quadetec.ipla.GUI.login;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.session.BackendErrorMapper;
import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.GUI.CustomViews.Keyboard.Keyboard;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.Utils.Constants;

public class TvLoginFragment extends Fragment implements Keyboard.KeyDownListener {
    private static final String TAG = TvLoginFragment.class.getSimpleName();

    /**
     * Package-visible so the listener classes in this package can read and edit the fields
     * directly.
     */
    TextView loginEditText;
    TextView passwordEditText;
    private Keyboard keyboard;

    private ImageView loginCursor;
    private ImageView passwordCursor;

    private LinearLayout loginLayout;
    private LinearLayout passwordLayout;

    private Button backButton;
    private Button forwardButton;

    private TextView labelView;
    TextView usernameText;
    TextView passwordText;

    /**
     * Containers that ScrollToFocusRunnable scrolls to keep the end of long input visible.
     */
    HorizontalScrollView loginScroll;
    HorizontalScrollView passwordScroll;
    private Constants.PORTAL_TYPE portalType;
    /**
     * Set by setupLabels from the portal type. SubmitClickListener and onActivityCreated read it;
     * the lifecycle runs onCreateView before onActivityCreated, so it is already set by then.
     */
    ACCOUNT_TYPE accountType;

    /**
     * Each listener only stores this fragment when it is built, so creating them here, before any
     * view exists, is fine.
     */
    View.OnClickListener forwardClickListener = new LoginClickListener(this);
    View.OnClickListener backClickListener = new FocusClickListener(this);
    View.OnClickListener submitClickListener = new SubmitClickListener(this);

    private Keyboard.OnKeyboardListener keyboardListener = new KeyboardListener(this);

    private void doNothing() {

    }

    /**
     * Prefills the login only when three things hold: no gmu2 login is saved, a regular login and
     * a machine login are both saved, and the two differ ignoring case. For example, "abc" against
     * "device1" fills "abc" and moves input to the password field, while "abc" against "ABC"
     * leaves the form empty.
     */
    private void restoreLastLogin() {
        if (loginEditText == null) {
            return;
        }
        final String lastLogin = SharedPreferencesUtils.getString("user_login", null);
        final String lastLoginGmu2 = SharedPreferencesUtils.getString("user_login_gmu2", null);
        final String lastMachineLogin = SharedPreferencesUtils.getString("machineLogin", null);

        if (lastLoginGmu2 == null && lastLogin != null && lastMachineLogin != null
                && !lastLogin.equalsIgnoreCase(lastMachineLogin)) {
            loginEditText.setText(lastLogin);
            // Marking login as active first makes sure switchFocus then moves input to the
            // password field.
            loginEditText.setSelected(true);
            switchFocus();
            updateCursorVisibility();
        }
    }

    final void scrollToActiveField() {
        // Posting to the main looper with a 100 ms delay runs the scroll after the current key
        // event has been handled, not during it.
        new Handler(Looper.getMainLooper()).postDelayed(new ScrollToFocusRunnable(this), 100);
    }

    /**
     * Toggles the active field. The layout background marks the active field, because the text
     * fields themselves are not focusable.
     */
    final void switchFocus() {
        TextView currentFocus = getActiveField();
        if (currentFocus == loginEditText) {
            // set focus on password
            loginEditText.setSelected(false);
            passwordEditText.setSelected(true);

            loginLayout.setSelected(false);
            passwordLayout.setSelected(true);

            loginLayout.setBackground(null);
            passwordLayout.setBackground(getResources().getDrawable(R.drawable.selector_tv_edit_text));
        } else {
            loginEditText.setSelected(true);
            passwordEditText.setSelected(false);

            loginLayout.setSelected(true);
            passwordLayout.setSelected(false);

            loginLayout.setBackground(getResources().getDrawable(R.drawable.selector_tv_edit_text));
            passwordLayout.setBackground(null);
        }
    }

    /**
     * Exactly one of the two cursors is visible, matching getActiveField.
     */
    final void updateCursorVisibility() {
        if (getActiveField() == loginEditText) {
            loginCursor.setVisibility(View.VISIBLE);
            passwordCursor.setVisibility(View.INVISIBLE);
        } else {
            passwordCursor.setVisibility(View.VISIBLE);
            loginCursor.setVisibility(View.INVISIBLE);
        }
    }

    private void setupListeners() {
        keyboard.setOnKeyboardListener(keyboardListener);
        loginEditText.addTextChangedListener(new LoginTextWatcher(this));
        passwordEditText.addTextChangedListener(new PasswordTextWatcher(this));

        backButton.setOnClickListener(this.backClickListener);
        forwardButton.setOnClickListener(this.forwardClickListener);
    }

    private void setupLabels() {
        // The "keyType" argument must hold a PORTAL_TYPE; if it is missing, the switch on a null
        // value throws NullPointerException.
        portalType = (Constants.PORTAL_TYPE) getArguments().getSerializable("keyType");

        String label = null, username = getString(R.string.tv_login_or_email);

        switch (portalType) {
            case IPLA:
                label = getString(R.string.login_ipla);
                accountType = ACCOUNT_TYPE.NATIVE;
                break;
            // PLUS also swaps the username hint, and its account type later makes
            // SubmitClickListener normalise the login as a phone number.
            case PLUS:
                label = getString(R.string.login_plus);
                username = getString(R.string.tv_login_plus);
                accountType = ACCOUNT_TYPE.PLUS;
                break;
            case CP:
                label = getString(R.string.login_cyfrowy_polsat);
                accountType = ACCOUNT_TYPE.ICOK;
                break;
        }

        labelView.setText(label);
        usernameText.setText(username);
    }

    /**
     * Any state in which login is not selected counts as the password field being active.
     */
    TextView getActiveField() {
        if (loginEditText.isSelected()) {
            return loginEditText;
        } else {
            return passwordEditText;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The analytics event is sent only on first creation, not on restore; accountType is
        // mapped for the backend.
        if (savedInstanceState == null) {
            final int sourceViewId = getArguments().getInt("appeventsSourceViewId", -1);
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(
                    1,
                    sourceViewId,
                    null,
                    null,
                    null,
                    null,
                    null,
                    BackendErrorMapper.mapAccountType(accountType)));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inputRoot = inflater.inflate(R.layout.fragment_container, container, false);

        final View root = inflater.inflate(R.layout.fragment_tv_login, null);
        ((ViewGroup) inputRoot).addView(root);
        // bindViews must run first because every following step uses the bound views.
        // restoreLastLogin comes last because it may call switchFocus, which needs the layouts and
        // cursors.
        bindViews(root);

        setupLabels();
        setupListeners();
        updateCursorVisibility();
        restoreLastLogin();
        return inputRoot;
    }

    /**
     * Handles hardware key presses for the active field. Back, centre, escape and enter return
     * false, leaving them to other handlers. Delete removes the last character and tab switches
     * fields; tab is the only key reported as consumed. Any other key producing a keyboard
     * character is appended: "ab" plus 'c' gives "abc", followed by a scroll. Only that case
     * reaches scrollToActiveField.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        final TextView field = getActiveField();
        String text = field.getText().toString();
        // getUnicodeChar returns 0 for keys with no printable character; such keys fall to the
        // default branch and are filtered out there.
        char c = (char) event.getUnicodeChar();

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ESCAPE:
            case KeyEvent.KEYCODE_ENTER: {
                return false;
            }
            case KeyEvent.KEYCODE_DEL: {
                if (text.length() > 0) {
                    text = text.substring(0, text.length() - 1);
                }
                getActiveField().setText(text);
                return false;
            }
            case KeyEvent.KEYCODE_TAB: {
                switchFocus();
                updateCursorVisibility();
                return true;
            }
            default: {
                if (KeyEvent.isModifierKey(keyCode) || Keyboard.isSpecialKey(keyCode)
                        || !Keyboard.isKeyboardChar(c)) {
                    return false;
                }
                text += c;
                getActiveField().setText(text);
            }
        }
        scrollToActiveField();
        return false;
    }

    private void bindViews(View root) {
        loginEditText = (TextView) root.findViewById(R.id.tv_login_edit_login);
        passwordEditText = (TextView) root.findViewById(R.id.tv_login_edit_password);
        keyboard = (Keyboard) root.findViewById(R.id.tv_login_keyboard);

        loginCursor = (ImageView) root.findViewById(R.id.tv_login_cursor);
        passwordCursor = (ImageView) root.findViewById(R.id.tv_pass_cursor);

        loginLayout = (LinearLayout) root.findViewById(R.id.tv_login_login_layout);
        passwordLayout = (LinearLayout) root.findViewById(R.id.tv_login_pass_layout);

        labelView = (TextView) root.findViewById(R.id.tv_login_label);
        usernameText = (TextView) root.findViewById(R.id.tv_login_username_text);

        backButton = (Button) root.findViewById(R.id.tv_login_back);
        forwardButton = (Button) root.findViewById(R.id.tv_login_forward);

        passwordText = (TextView) root.findViewById(R.id.tv_login_pass_text);
        loginScroll = (HorizontalScrollView) root.findViewById(R.id.tv_login_login_scroll);
        passwordScroll = (HorizontalScrollView) root.findViewById(R.id.tv_login_pass_scroll);

        // Scroll containers and text fields are not focusable, so D-pad focus moves only among the
        // keyboard and buttons. The active field is shown through the selected state instead.
        loginScroll.setFocusable(false);
        loginScroll.setFocusableInTouchMode(false);
        passwordScroll.setFocusable(false);
        passwordScroll.setFocusableInTouchMode(false);

        // Pressing down from the keyboard's space button moves focus to the forward button.
        keyboard.setNextFocusDownForSpaceButton(forwardButton.getId());

        loginEditText.setFocusable(false);
        passwordEditText.setFocusable(false);

        // The login field starts out active.
        loginEditText.setSelected(true);
        loginLayout.setSelected(true);

        loginEditText.setOnKeyListener(null);

        // Both cursor images must hold AnimationDrawable resources, or the casts throw. They are
        // started here so each cursor blinks whenever it is visible.
        AnimationDrawable cursorAnimation = (AnimationDrawable) loginCursor.getDrawable();
        AnimationDrawable cursorAnimation2 = (AnimationDrawable) passwordCursor.getDrawable();
        cursorAnimation.start();
        cursorAnimation2.start();
    }
}
