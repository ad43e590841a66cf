/*
 * Shows a full-screen greeting dialog about Plus, choosing its first question from a SIM and
 * account state computed once in the constructor. The popup appears at most once: show() sets the
 * PLUS_SHOWN preference, and canShow() refuses once it is set. The dialog, clientText, state and
 * the two question strings are package-visible so the listener classes can read the current step
 * and dismiss the dialog. showDialog must run before any listener fires, since it creates both the
 * dialog and clientText.
 */
package pl.quadetec.ipla.GUI.Popups;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import pl.quadetec.ipla.GUI.Common.DialogVisibilityPolicy;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.Utils.Android.SimUtils;

public class PlusHelloPopup extends DialogVisibilityPolicy {

    private static final int STATE_ALL = 0;
    private static final int STATE_SIM_ONLY = 1;
    private static final int STATE_NEW_USER = 2;
    private static final int STATE_ACCOUNT_ONLY = 3;
    private static final int STATE_ACCOUNT_MSISDN = 4;
    private static final int STATE_PLUS_ACTIVE = 5;

    public static final int LOGIN_REQUEST_CODE = 10001;

    /**
     * Null until showDialog builds it; every listener dismisses through this field.
     */
    Dialog dialog;
    TextView clientText;
    int state = STATE_ALL;
    /**
     * Loaded when the popup is created; listeners compare clientText's current text against these
     * two strings to know which step is showing.
     */
    String clientQuestion = IplaProcess.getInstance().getString(R.string.plusAreUClient);
    String accountQuestion = IplaProcess.getInstance().getString(R.string.plusDoUhaveAccount);

    public PlusHelloPopup() {
        String msisdn = null;
        boolean isClient = false;
        boolean isAccountConnected = false;
        boolean isMsisdnOk = false;
        boolean isClientPlus = false;
        boolean isFreeForPlus = false;
        // An exception stops the probing where it happened and leaves the later flags false. For
        // example, if isPlusSim() throws, isClient and isAccountConnected stay false and the state
        // becomes STATE_NEW_USER.
        try {
            if (AccountManager.getInstance().getPlusAccount() != null) {
                msisdn = AccountManager.getInstance().getPlusAccount().getMsisdn();
            }
            isClient = SimUtils.isPlusSim();
            // Only the length is checked: a 9-character value such as "123456789" passes, and an
            // 8-character one does not.
            isMsisdnOk = msisdn != null && msisdn.length() >= 9 ? true : false;
            isAccountConnected = AccountManager.getInstance().isLoggedIn();
            isClientPlus = SimUtils.hasSimCard();
            isFreeForPlus = isClientPlus && !isClient;
        } catch (Exception e) {
            AppUtils.logException("plus_hello_dialog_init", e);
        }
        // Branches are tried in order, so STATE_PLUS_ACTIVE beats all others and
        // STATE_ACCOUNT_MSISDN beats the last four. Those four cover every pairing of isClient and
        // isAccountConnected, so state is always set here. Example: Plus SIM, logged in, no msisdn
        // → STATE_ALL.
        if (isFreeForPlus) {
            state = STATE_PLUS_ACTIVE;
        } else if (isAccountConnected && isMsisdnOk) {
            state = STATE_ACCOUNT_MSISDN;
        } else if (!isClient && !isAccountConnected) {
            state = STATE_NEW_USER;
        } else if (!isClient && isAccountConnected) {
            state = STATE_ACCOUNT_ONLY;
        } else if (isClient && !isAccountConnected) {
            state = STATE_SIM_ONLY;
        } else if (isClient && isAccountConnected) {
            state = STATE_ALL;
        }

    }

    @Override
    public void show(FragmentActivity activity) {
        showDialog(activity);
        // Stored even when showDialog returned early or the activity was finishing, so those cases
        // still use up the single showing.
        SharedPreferencesUtils.putBoolean("PLUS_SHOWN", true);
    }

    @Override
    public boolean canShow() {
        boolean isAlreadyShown = SharedPreferencesUtils.getBoolean("PLUS_SHOWN", false);
        return super.canShow() && !isAlreadyShown;
    }

    @Override
    public boolean isAllowedOnTv() {
        return false;
    }

    public void showDialog(FragmentActivity activity) {
        // In these two states no dialog is built or displayed.
        if (state == STATE_ACCOUNT_MSISDN || state == STATE_PLUS_ACTIVE) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.plus_hello_screen, null);
        final Button btn1 = (Button) view.findViewById(R.id.plus_hello_btn1);
        final Button btn2 = (Button) view.findViewById(R.id.plus_hello_btn2);
        final Button skip = (Button) view.findViewById(R.id.plus_hello_skip);
        clientText = (TextView) view.findViewById(R.id.plus_hello_client_text);

        // STATE_ACCOUNT_ONLY falls to default and keeps the layout's own text and button labels.
        switch (state) {
            case STATE_SIM_ONLY:
                clientText.setText(R.string.plusDoUhaveAccount);
                btn1.setText(R.string.yes);
                btn2.setText(R.string.no);
                break;

            case STATE_NEW_USER:
                clientText.setText(R.string.plusAreUClient);
                break;

            case STATE_ALL:
                clientText.setText(R.string.plusWillYouConnect);
                break;
            default:
                break;
        }

        // btn2 drives the question flow and btn1 handles login or closing. The key listener also
        // gets both buttons so it can relabel them when stepping back.
        btn2.setOnClickListener(new PlusHelloButtonListener(this, activity, btn1, btn2));

        btn1.setOnClickListener(new PlusHelloLoginListener(this, activity));

        skip.setOnClickListener(new PlusHelloSkipListener(this));

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setOnKeyListener(new PlusHelloKeyListener(this, btn1, btn2));

        // The dialog is always built, but it is only shown while the activity is not finishing.
        if (activity != null && !activity.isFinishing())
            dialog.show();
    }
}
