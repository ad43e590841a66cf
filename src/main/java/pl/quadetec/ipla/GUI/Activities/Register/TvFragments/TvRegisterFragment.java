/*
 * Builds the TV registration form, drives it with an on-screen keyboard and D-pad keys, validates
 * the input and posts the registration request on the shared bus. The bundle built by newInstance
 * supplies the portal type and the agreement list; onCreateView reads it, binds views and
 * listeners, and shows the first cursor. The active field is held only in the EditTexts' selected
 * flags: getActiveField reads them, moveFocusPlus and moveFocusNative rewrite them, and
 * updateCursors mirrors them in the blinking cursors. Moving forward from the last field with
 * every field filled submits instead of wrapping around.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.session.BackendErrorMapper;
import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Activities.Register.EventBusHolder;
import pl.quadetec.ipla.GUI.Activities.Register.Events.RegisterRequestEvent;
import pl.quadetec.ipla.GUI.CustomViews.Keyboard.Keyboard;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.Constants.PORTAL_TYPE;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;
import pl.quadetec.ipla.Utils.PhoneNumbers;
import app.stats.gemius.GemiusEvents;

/*
 *   TvRegisterFragment is responsible for the layout and flow triggering of the first step of registration:
 *   ask for the registration parameters such as PLUS number, email address, password
 *   and post the registration request after successful client side validation
 */

public class TvRegisterFragment extends Fragment implements Keyboard.KeyDownListener {

    private static final String TAG = "TvRegisterFragment"; //NON-NLS
    /**
     * This is the fewest characters the first password may have, so validateInput rejects a
     * five-character password such as "abcde".
     */
    public static final int MIN_PASSWORD_LENGTH = 6;
    //INTERFACE

    EditText mailEditText;
    private ImageView mailCursor;
    private LinearLayout mailLayout;
    EditText passwordEditText;
    private ImageView passwordCursor;
    private LinearLayout passwordLayout;
    EditText password2EditText;
    private ImageView password2Cursor;
    private LinearLayout password2Layout;
    EditText msisdnEditText;
    private ImageView msisdnCursor;
    private LinearLayout msisdnLayout;
    private LinearLayout msisdnBlock;
    private Keyboard keyboard;

    /**
     * Returns the first selected field in the order mail, msisdn, password, password2. When none
     * is selected, as right after bindViews, mail is the fallback, so callers always get one of
     * the four fields and never null.
     */
    EditText getActiveField() {
        if (mailEditText.isSelected()) {
            return mailEditText;
        } else if (msisdnEditText.isSelected()) {
            return msisdnEditText;
        } else if (passwordEditText.isSelected()) {
            return passwordEditText;
        } else if (password2EditText.isSelected()) {
            return password2EditText;
        }

        return mailEditText;
    }

    private Button backButton;
    private Button forwardButton;
    private TextView labelText;

    /**
     * Set from the arguments in onCreateView; bindViews, onKeyDown, submitRegistration and
     * trackRegistrationScreen all branch on it, so it must be read before any of them run.
     */
    PORTAL_TYPE portalType;
    /**
     * Passed on unchanged in every RegisterRequestEvent this fragment posts.
     */
    private List<Integer> agreesArray;

    TextView mailText;
    TextView passwordText;
    TextView password2Text;
    TextView msisdnText;
    HorizontalScrollView mailScroll;
    HorizontalScrollView passwordScroll;
    HorizontalScrollView password2Scroll;
    HorizontalScrollView msisdnScroll;

    //keyboard
    private Keyboard.OnKeyboardListener keyboardListener = new KeyboardInputHandler(this);

    //runs ScrollToFocusedRunnable on the main thread after a short delay
    final void showKeyboardDelayed() {
        // A handler on the main looper lets this be called from any thread; the runnable runs
        // about 100 ms later on the UI thread.
        final Handler delayHandler = new Handler(Looper.getMainLooper());
        final int DELAY = 100;
        delayHandler.postDelayed(new ScrollToFocusedRunnable(this), DELAY);
    }

    /**
     * Makes exactly one of the four cursors visible, the one beside getActiveField. Because that
     * method always returns one of the four fields, one branch always matches.
     */
    final void updateCursors() {
        if (getActiveField() == mailEditText) {
            mailCursor.setVisibility(View.VISIBLE);
            msisdnCursor.setVisibility(View.INVISIBLE);
            passwordCursor.setVisibility(View.INVISIBLE);
            password2Cursor.setVisibility(View.INVISIBLE);
        } else if (getActiveField() == msisdnEditText) {
            mailCursor.setVisibility(View.INVISIBLE);
            msisdnCursor.setVisibility(View.VISIBLE);
            passwordCursor.setVisibility(View.INVISIBLE);
            password2Cursor.setVisibility(View.INVISIBLE);
        } else if (getActiveField() == passwordEditText) {
            mailCursor.setVisibility(View.INVISIBLE);
            msisdnCursor.setVisibility(View.INVISIBLE);
            passwordCursor.setVisibility(View.VISIBLE);
            password2Cursor.setVisibility(View.INVISIBLE);
        } else if (getActiveField() == password2EditText) {
            mailCursor.setVisibility(View.INVISIBLE);
            msisdnCursor.setVisibility(View.INVISIBLE);
            passwordCursor.setVisibility(View.INVISIBLE);
            password2Cursor.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requires the bundle from newInstance, because without arguments getArguments returns null
     * and this throws. A missing keyType leaves portalType null, and the switch in bindViews then
     * throws.
     */
    private void readArguments() {
        portalType = (PORTAL_TYPE) getArguments().getSerializable("keyType");
        agreesArray = getArguments().getIntegerArrayList("agrees_array");
    }


    //CLICK LISTENERS
    View.OnClickListener forwardClickListener = new CheckAcceptClickListener(this);
    View.OnClickListener backClickListener = new UncheckAcceptClickListener(this);


    //LAYOUT & FLOW CONTROL
    //assign listeners to the views

    private void bindListeners() {
        // Runs after bindViews, because every view used here is still null before it; each field
        // gets its own text watcher.
        keyboard.setOnKeyboardListener(keyboardListener);
        backButton.setOnClickListener(backClickListener);
        forwardButton.setOnClickListener(forwardClickListener);

        mailEditText.addTextChangedListener(new MailTextWatcher(this));
        msisdnEditText.addTextChangedListener(new MsisdnTextWatcher(this));
        passwordEditText.addTextChangedListener(new PasswordTextWatcher(this));
        password2EditText.addTextChangedListener(new Password2TextWatcher(this));

    }


    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only the first creation sends the navigation event; a restored fragment has a saved
        // bundle and skips it, so recreation does not send it twice. portalType is already set
        // here because onCreateView runs before this callback.
        if (savedInstanceState == null) {
            AppEvents.getInstance().sendEvent(
                    AppEventFactory.navigationEvent(
                            1,
                            1, null, null, null, null, null, BackendErrorMapper.portalTypeToCode(portalType)
                    )
            );
        }
    }

    /*
     *  LAYOUT
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The form is inflated without a parent and then added to the container, so its root does
        // not take layout params from the container at inflation time.
        View v = inflater.inflate(R.layout.fragment_container, container, false);
        ViewGroup vg = (ViewGroup) v;

        View formView = inflater.inflate(R.layout.fragment_tv_register, null);
        vg.addView(formView);

        // Order matters: bindViews switches on portalType, so the arguments come first, listeners
        // need bound views, and updateCursors then shows the mail cursor, mail being the fallback
        // active field.
        readArguments();
        bindViews(formView);
        bindListeners();
        updateCursors();
        return v;
    }

    /*
      methods to handle input of selected EditText
    */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Edits the active field directly from the key event: the text is read once, changed, and
        // written back with setText.
        String currentField = getActiveField().getText().toString();
        char character = (char) event.getUnicodeChar();
        String resultField;

        switch (keyCode) {
            // DEL drops the last character, so "abc" becomes "ab"; on an empty field the same
            // empty text is written back.
            case KeyEvent.KEYCODE_DEL: {
                if (currentField.length() > 0) {
                    resultField = currentField.substring(0, currentField.length() - 1);
                } else {
                    resultField = currentField;
                }

                getActiveField().setText(resultField);
                return false;
            }

            // Left unconsumed so that default handling of the focused view still receives the
            // press.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                //not consumed here
                return false;

            // TAB moves to the next field in the order for the current portal type and is
            // consumed; from the last field of a filled form it submits instead.
            case KeyEvent.KEYCODE_TAB:
                //TAB moves the selection to the next field

                if (portalType == PORTAL_TYPE.PLUS) {
                    moveFocusPlus(true);
                } else {
                    moveFocusNative(true);
                }

                updateCursors();
                return true;

            default: {
                // Modifier and special keys skip editing and return false. Other keys append the
                // character only when Keyboard.isKeyboardChar accepts it, so "ab" plus 'c' gives
                // "abc".
                if (!KeyEvent.isModifierKey(keyCode) && !Keyboard.isSpecialKey(keyCode)) {
                    if (Keyboard.isKeyboardChar(character)) {
                        resultField = currentField + character;

                        getActiveField().setText(resultField);

                        // Scheduled after each accepted character, which posts
                        // ScrollToFocusedRunnable.
                        showKeyboardDelayed();
                    }
                    break;
                }
            }
        }

        // Every path except TAB ends here or in an earlier return false, so TAB is the only key
        // reported as consumed.
        return false;
    }


    /**
     * Looks up every view of the form and turns off focus on the fields and their scrollers, so
     * D-pad focus never lands on them. It then starts the cursor animations and sets the label and
     * msisdn block for the portal type.
     */
    private void bindViews(View view) {
        mailEditText = (EditText) view.findViewById(R.id.tv_register_edit_mail);
        msisdnEditText = (EditText) view.findViewById(R.id.tv_register_edit_msisdn);
        passwordEditText = (EditText) view.findViewById(R.id.tv_register_edit_password);
        password2EditText = (EditText) view.findViewById(R.id.tv_register_edit2_password);

        keyboard = (Keyboard) view.findViewById(R.id.tv_register_keyboard);

        mailCursor = (ImageView) view.findViewById(R.id.tv_register_email_cursor);
        msisdnCursor = (ImageView) view.findViewById(R.id.tv_register_msisdn_cursor);
        passwordCursor = (ImageView) view.findViewById(R.id.tv_register_pass_cursor);
        password2Cursor = (ImageView) view.findViewById(R.id.tv_register_pass2_cursor);

        mailLayout = (LinearLayout) view.findViewById(R.id.tv_register_email_layout);
        msisdnLayout = (LinearLayout) view.findViewById(R.id.tv_register_msisdn_layout);
        passwordLayout = (LinearLayout) view.findViewById(R.id.tv_register_pass_layout);
        password2Layout = (LinearLayout) view.findViewById(R.id.tv_register_pass2_layout);

        labelText = (TextView) view.findViewById(R.id.tv_register_label);
        msisdnBlock = (LinearLayout) view.findViewById(R.id.tv_register_msisdn_block);

        backButton = (Button) view.findViewById(R.id.tv_register_back);
        forwardButton = (Button) view.findViewById(R.id.tv_register_forward);

        mailText = (TextView) view.findViewById(R.id.tv_register_mail_text);
        msisdnText = (TextView) view.findViewById(R.id.tv_register_msisdn_text);
        passwordText = (TextView) view.findViewById(R.id.tv_register_pass_text);
        password2Text = (TextView) view.findViewById(R.id.tv_register_pass2_text);

        mailScroll = (HorizontalScrollView) view.findViewById(R.id.tv_register_mail_scroll);
        msisdnScroll = (HorizontalScrollView) view.findViewById(R.id.tv_register_msisdn_scroll);
        passwordScroll = (HorizontalScrollView) view.findViewById(R.id.tv_register_pass_scroll);
        password2Scroll = (HorizontalScrollView) view.findViewById(R.id.tv_register_pass2_scroll);

        mailEditText.setFocusable(false);
        msisdnEditText.setFocusable(false);
        passwordEditText.setFocusable(false);
        password2EditText.setFocusable(false);

        // Only the mail layout starts selected; the fields themselves start unselected, which
        // getActiveField reads as mail.
        mailLayout.setSelected(true);

        mailScroll.setFocusable(false);
        mailScroll.setFocusableInTouchMode(false);

        msisdnScroll.setFocusable(false);
        msisdnScroll.setFocusableInTouchMode(false);

        passwordScroll.setFocusable(false);
        passwordScroll.setFocusableInTouchMode(false);

        password2Scroll.setFocusable(false);
        password2Scroll.setFocusableInTouchMode(false);

        //focus moves down from the space button to the forward button
        keyboard.setNextFocusDownForSpaceButton(R.id.tv_register_forward);

        // Each cursor drawable must be an AnimationDrawable or the cast throws. All four
        // animations run at once, and visibility alone decides which cursor is seen.
        AnimationDrawable cursorAnimationDrawable = (AnimationDrawable) mailCursor.getDrawable();
        AnimationDrawable cursor2AnimationDrawable = (AnimationDrawable) msisdnCursor.getDrawable();
        AnimationDrawable cursor3AnimationDrawable = (AnimationDrawable) passwordCursor.getDrawable();
        AnimationDrawable cursor4AnimationDrawable = (AnimationDrawable) password2Cursor.getDrawable();
        cursorAnimationDrawable.start();
        cursor2AnimationDrawable.start();
        cursor3AnimationDrawable.start();
        cursor4AnimationDrawable.start();

        // Only PLUS shows the msisdn block; IPLA and CP change only the label, and any other value
        // keeps the layout defaults.
        switch (portalType) {
            case IPLA:
                labelText.setText(R.string.register_ipla);
                break;

            case PLUS:
                labelText.setText(R.string.register_plus);
                msisdnBlock.setVisibility(View.VISIBLE);
                break;

            case CP:
                labelText.setText(R.string.register_cp);
                break;
            default:
                break;
        }
    }

    /*
     *
     *
     *   /------------\
     *  ( APP FLOW LOGIC )
     *   \__/--------/
        */
    private void submitRegistration() {
        DebugLog.verbose(TAG, "register");
        // The fields are read at the moment of submission; msisdn becomes null when empty, so an
        // empty number is never passed on as text.
        final String mail = mailEditText.getText().toString();
        final String password = passwordEditText.getText().toString();
        final String password2 = password2EditText.getText().toString();
        final String msisdn = (msisdnEditText != null && msisdnEditText.getText() != null
                && (!msisdnEditText.getText().toString().isEmpty()))
                ? msisdnEditText.getText().toString() : null;

        final ACCOUNT_TYPE accountType = portalType == PORTAL_TYPE.PLUS ? ACCOUNT_TYPE.PLUS : ACCOUNT_TYPE.NATIVE;
        // Phone validation is needed only for PLUS; every other portal type skips the number
        // check.
        final boolean phoneValidationNeeded = portalType == PORTAL_TYPE.PLUS;
        if (validateInput(mail, password, msisdn, password2, phoneValidationNeeded)) {
            // Validation runs before the connectivity check, so field errors are shown even
            // offline; the request is posted only when both checks pass.
            if (ConnectionUtils.isConnected()) {

                if (portalType == PORTAL_TYPE.PLUS) {
                    // The PLUS request includes msisdn and the other constructor leaves it out.
                    // Neither includes password2, which serves only the equality check.
                    EventBusHolder.getBus().post(new RegisterRequestEvent(mail, password, msisdn, agreesArray));
                } else {
                    EventBusHolder.getBus().post(new RegisterRequestEvent(mail, password, agreesArray));
                }

            } else {
                Toaster.showShort(IplaProcess.getInstance().getString(R.string.no_internet), getActivity());
            }
        }
    }

    //sends the registration screen hit
    void trackRegistrationScreen() {
        final String path;
        // PLUS gets one path and every other portal type, IPLA and CP alike, gets the other; the
        // current screen path is sent along with it.
        path = portalType == PORTAL_TYPE.PLUS
                ? "Interfejs/Rejestracja/Plus" : "Interfejs/Rejestracja/Email";
        GemiusPrismTracker.sendHit(path, GemiusEvents.getCurrentScreenPath());
    }

    /**
     * Checks run in a fixed order and only the first failure is kept: email, then the phone number
     * when required, then empty passwords, then length, then equality. Example: a valid email with
     * passwords "abc12" and "abc13" stops at the length check, because 5 is below 6, so the
     * mismatch is never reported. At most one long toast is shown, and true means no check failed.
     */
    private boolean validateInput(String email, String password1, String msisdn, String password2, boolean phoneValidationNeeded) {
        String errorMsisg = null;
        if (!IplaTextUtils.isValidEmail(email)) {
            errorMsisg = getResources().getString(R.string.my_account_msg_email_field_inavlid);
        } else if (phoneValidationNeeded && !PhoneNumbers.isValidPhoneNumber(msisdn)) {
            errorMsisg = getResources().getString(R.string.register_number_wrong);
        } else if (password1.isEmpty() || password2.isEmpty()) {
            errorMsisg = getResources().getString(R.string.register_passwords_empty);
        } else if (password1.length() < MIN_PASSWORD_LENGTH) {
            errorMsisg = getResources().getString(R.string.register_passwords_too_short);
        } else if (!password1.equals(password2)) {
            errorMsisg = getResources().getString(R.string.register_passwords_different);
        }

        if (errorMsisg != null) {
            Toaster.showLong(errorMsisg, getActivity());
        }
        return errorMsisg == null;
    }


    //handle D-pad moves for default focus navigation between EditTexts
    final void moveFocusPlus(boolean moveRightOrDown) {
        // Moving forward from password2 with all four fields non-empty submits and leaves the
        // selection as it is. Non-empty is not valid, so submitRegistration still runs the full
        // validation.
        if (moveRightOrDown && getActiveField() == password2EditText && mailEditText.length() > 0 && msisdnEditText.length() > 0 && passwordEditText.length() > 0 && password2EditText.length() > 0) {
            submitRegistration();
            return;
        }

        // Each branch clears the current field, selects its neighbour in the chosen direction,
        // mirrors that in the layouts' selected flags, and gives only the new layout the highlight
        // background.
        if (getActiveField() == mailEditText) {
            mailEditText.setSelected(false);
            // Example: moving forward from mail selects msisdn, while moving back wraps around to
            // password2.
            msisdnEditText.setSelected(moveRightOrDown);
            passwordEditText.setSelected(false);
            password2EditText.setSelected(!moveRightOrDown);

            mailLayout.setSelected(false);
            msisdnLayout.setSelected(moveRightOrDown);
            passwordLayout.setSelected(false);
            password2Layout.setSelected(!moveRightOrDown);

            if (moveRightOrDown) {
                mailLayout.setBackground(null);
                msisdnLayout.setBackground(getResources().getDrawable(R.drawable.selector_tv_edit_text));
                passwordLayout.setBackground(null);
                password2Layout.setBackground(null);
            } else {
                mailLayout.setBackground(null);
                msisdnLayout.setBackground(null);
                passwordLayout.setBackground(null);
                password2Layout.setBackground(getResources().getDrawable(R.drawable.selector_tv_edit_text));
            }
        } else if (getActiveField() == msisdnEditText) {
            mailEditText.setSelected(!moveRightOrDown);
            msisdnEditText.setSelected(false);
            passwordEditText.setSelected(moveRightOrDown);
            password2EditText.setSelected(false);


            mailLayout.setSelected(!moveRightOrDown);
            msisdnLayout.setSelected(false);
            passwordLayout.setSelected(moveRightOrDown);
            password2Layout.setSelected(false);

            if (moveRightOrDown) {
                mailLayout.setBackground(null);
                msisdnLayout.setBackground(null);
                passwordLayout.setBackground(getResources().getDrawable(R.drawable.selector_tv_edit_text));
                password2Layout.setBackground(null);
            } else {
                mailLayout.setBackground(getResources().getDrawable(R.drawable.selector_tv_edit_text));
                msisdnLayout.setBackground(null);
                passwordLayout.setBackground(null);
                password2Layout.setBackground(null);
            }

        } else if (getActiveField() == passwordEditText) {
            mailEditText.setSelected(false);
            msisdnEditText.setSelected(!moveRightOrDown);
            passwordEditText.setSelected(false);
            password2EditText.setSelected(moveRightOrDown);

            mailLayout.setSelected(false);
            msisdnLayout.setSelected(!moveRightOrDown);
            passwordLayout.setSelected(false);
            password2Layout.setSelected(moveRightOrDown);

            if (moveRightOrDown) {
                mailLayout.setBackground(null);
                msisdnLayout.setBackground(null);
                passwordLayout.setBackground(null);
                password2Layout.setBackground(getResources().getDrawable(R.drawable.selector_tv_edit_text));
            } else {
                mailLayout.setBackground(null);
                msisdnLayout.setBackground(getResources().getDrawable(R.drawable.selector_tv_edit_text));
                passwordLayout.setBackground(null);
                password2Layout.setBackground(null);

            }
        } else if (getActiveField() == password2EditText) {
            // Moving forward from password2 wraps to mail; this is reached only when some field is
            // still empty, since a full form was submitted above.
            mailEditText.setSelected(moveRightOrDown);
            msisdnEditText.setSelected(false);
            passwordEditText.setSelected(!moveRightOrDown);
            password2EditText.setSelected(false);

            mailLayout.setSelected(moveRightOrDown);
            msisdnLayout.setSelected(false);
            passwordLayout.setSelected(!moveRightOrDown);
            password2Layout.setSelected(false);

            if (moveRightOrDown) {
                mailLayout.setBackground(getResources().getDrawable(R.drawable.selector_tv_edit_text));
                msisdnLayout.setBackground(null);
                passwordLayout.setBackground(null);
                password2Layout.setBackground(null);
            } else {
                mailLayout.setBackground(null);
                msisdnLayout.setBackground(null);
                passwordLayout.setBackground(getResources().getDrawable(R.drawable.selector_tv_edit_text));
                password2Layout.setBackground(null);

            }

        }
    }

    final void moveFocusNative(boolean moveRightOrDown) {
        // Works like moveFocusPlus without msisdn: the cycle is mail, password, password2, and the
        // submit check ignores the msisdn field.
        if (moveRightOrDown && getActiveField() == password2EditText && mailEditText.length() > 0 && passwordEditText.length() > 0 && password2EditText.length() > 0) {
            submitRegistration();
            return;
        }

        if (getActiveField() == mailEditText) {
            mailEditText.setSelected(false);
            passwordEditText.setSelected(moveRightOrDown);
            password2EditText.setSelected(!moveRightOrDown);

            mailLayout.setSelected(false);
            passwordLayout.setSelected(moveRightOrDown);
            password2Layout.setSelected(!moveRightOrDown);

            if (moveRightOrDown) {
                mailLayout.setBackground(null);
                passwordLayout.setBackground(getResources().getDrawable(R.drawable.selector_tv_edit_text));
                password2Layout.setBackground(null);
            } else {
                mailLayout.setBackground(null);
                passwordLayout.setBackground(null);
                password2Layout.setBackground(getResources().getDrawable(R.drawable.selector_tv_edit_text));
            }
        } else if (getActiveField() == passwordEditText) {
            mailEditText.setSelected(!moveRightOrDown);
            passwordEditText.setSelected(false);
            password2EditText.setSelected(moveRightOrDown);

            mailLayout.setSelected(!moveRightOrDown);
            passwordLayout.setSelected(false);
            password2Layout.setSelected(moveRightOrDown);

            if (moveRightOrDown) {
                mailLayout.setBackground(null);
                passwordLayout.setBackground(null);
                password2Layout.setBackground(getResources().getDrawable(R.drawable.selector_tv_edit_text));
            } else {
                mailLayout.setBackground(getResources().getDrawable(R.drawable.selector_tv_edit_text));
                passwordLayout.setBackground(null);
                password2Layout.setBackground(null);

            }
        } else {
            // moveFocusNative never selects msisdn itself, so this branch handles password2:
            // forward goes to mail and back goes to password.
            mailEditText.setSelected(moveRightOrDown);
            passwordEditText.setSelected(!moveRightOrDown);
            password2EditText.setSelected(false);

            mailLayout.setSelected(moveRightOrDown);
            passwordLayout.setSelected(!moveRightOrDown);
            password2Layout.setSelected(false);


            if (moveRightOrDown) {
                mailLayout.setBackground(getResources().getDrawable(R.drawable.selector_tv_edit_text));
                passwordLayout.setBackground(null);
                password2Layout.setBackground(null);

            } else {
                mailLayout.setBackground(null);
                passwordLayout.setBackground(getResources().getDrawable(R.drawable.selector_tv_edit_text));
                password2Layout.setBackground(null);
            }
        }
    }

    /**
     * agrees must be an ArrayList or the cast throws ClassCastException. Both values are stored
     * under the keys that readArguments reads back.
     */
    public static TvRegisterFragment newInstance(List<Integer> agrees, PORTAL_TYPE portalType) {
        TvRegisterFragment registerFragment = new TvRegisterFragment();

        Bundle args = new Bundle();
        args.putSerializable("keyType", portalType);
        args.putIntegerArrayList("agrees_array", (ArrayList<Integer>) agrees);
        registerFragment.setArguments(args);
        return registerFragment;
    }
}
