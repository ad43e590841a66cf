/*
 * Reminds the user about unaccepted privacy rules with a full-screen dialog, at most once every
 * seven days. canShow needs privacy statuses, a held activity and at least one unaccepted rule,
 * and compares the date stored in shared preferences with now. show builds the dialog and then
 * records the current date. dismiss clears the activity, so an instance stops qualifying once its
 * dialog is answered.
 */
package pl.quadetec.ipla.GUI.Popups;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.util.Date;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Common.DialogVisibilityPolicy;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.PrivacyRulesManager;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

public class RodoReminderPopup extends DialogVisibilityPolicy {
    static final String LOG_TAG = "n";
    private static final String LAST_SHOW_DATE_KEY = "RODO_REMINDER_KEY_LAST_SHOW_DATE";
    private static final int REMINDER_INTERVAL_DAYS = 7;
    private Dialog dialog = null;

    /**
     * Set by the constructor and read by canShow and the yes listener; null after dismiss.
     */
    Activity activity;

    public RodoReminderPopup(Activity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Works even if no dialog was built, and always drops the activity reference.
     */
    final void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        activity = null;
    }

    /**
     * Returns -1 both when no date is saved and when reading it fails; canShow treats -1 like a
     * first run and allows the reminder.
     */
    private int getDaysSinceLastShow() {
        try {
            Date lastShowOfReminder = SharedPreferencesUtils.getObject(LAST_SHOW_DATE_KEY, Date.class);
            int daysCount;
            if (lastShowOfReminder == null) {
                daysCount = -1;
            } else {
                daysCount = daysBetween(lastShowOfReminder, new Date());
            }
            DebugLog.verbose(LOG_TAG, "getDaysCountFromLastShow: " + daysCount);
            return daysCount;
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.verbose(LOG_TAG, "getDaysCountFromLastShow: " + -1);
            return -1;
        }
    }

    private void saveLastShowDate() {
        Date now = new Date();
        SharedPreferencesUtils.putObject(LAST_SHOW_DATE_KEY, now);
    }

    @Override
    public void show(FragmentActivity activity) {
        // If showDialog throws, saveLastShowDate is skipped, so the seven-day wait does not start;
        // the exception is only logged.
        try {
            showDialog(activity);
            // Saved even when the activity was finishing and the dialog was not actually shown.
            saveLastShowDate();
        } catch (Exception e) {
            DebugLog.debug(LOG_TAG, "Show rodo reminder dialog exception: " + DebugLog.getStackTraceString(e));
        }
    }

    @Override
    public boolean canShow() {
        boolean canShow = false;
        // Null or empty statuses leave the result false.
        if (PrivacyRulesManager.getInstance().getStatuses() != null && !PrivacyRulesManager.getInstance().getStatuses().isEmpty()) {
            if (activity != null) {
                int days = getDaysSinceLastShow();
                // Example: last shown 8 days ago → days 8 ≥ 7, so the reminder shows if a rule is
                // still unaccepted; shown 6 days ago → not yet.
                boolean shouldShow = !PrivacyRulesManager.getInstance().areAllAccepted() && (days == -1 || days >= REMINDER_INTERVAL_DAYS);
                DebugLog.info(LOG_TAG, "should show: " + shouldShow);
                canShow = super.canShow() && shouldShow;
            }
        }
        return canShow;
    }

    @Override
    public boolean isAllowedOnTv() {
        return false;
    }

    private int daysBetween(Date d1, Date d2) {
        // Integer division drops partial days: 1000 * 60 * 60 * 24 = 86,400,000 ms fits in int. A
        // 160-hour gap gives 576,000,000 / 86,400,000 = 6, so it is not yet due.
        return (int) ((d2.getTime() - d1.getTime()) / (1000 * 60 * 60 * 24));
    }

    /**
     * Inflates and hosts the dialog with the argument, not the activity field.
     */
    private void showDialog(FragmentActivity activity) {
        DebugLog.verbose(LOG_TAG, "Show rodo reminder dialog");
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.rodo_reminder_popup_screen, null);
        final Button btnNo = (Button) view.findViewById(R.id.rodo_reminder_popup_button_no);
        final Button btnYes = (Button) view.findViewById(R.id.rodo_reminder_popup_button_yes);

        TextView privacyTextView = (TextView) view.findViewById(R.id.rodo_reminder_privacy_text_view);
        // The text is rendered as HTML so its markup appears as formatting.
        privacyTextView.setText(Html.fromHtml(IplaProcess.getInstance().getString(R.string.rodo_popup_privacy_info)));

        btnYes.setOnClickListener(new RodoReminderYesListener(this));

        btnNo.setOnClickListener(new RodoReminderNoListener(this));

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (activity != null && !activity.isFinishing()) dialog.show();
    }
}
