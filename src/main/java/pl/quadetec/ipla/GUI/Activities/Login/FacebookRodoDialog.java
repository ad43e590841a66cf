/*
 * Builds and shows a full-screen, titleless, non-cancelable dialog from an inflated layout that
 * has a line of linked text and one confirm button. The dialog is kept in a package field so that
 * the button and key listeners, which are handed this object, can dismiss it. The button listener
 * then calls the confirm listener passed to the constructor. Because show delegates to
 * showRodoDialog, each call builds a new dialog and replaces the stored one.
 */
package pl.quadetec.ipla.GUI.Activities.Login;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.GUI.Common.DialogVisibilityPolicy;
import pl.quadetec.ipla.GUI.Common.GuiUtils;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;

public class FacebookRodoDialog extends DialogVisibilityPolicy {

    /**
     * Called by DialogButtonClickListener after it dismisses the dialog; the back key dismisses
     * without calling it.
     */
    View.OnClickListener confirmListener;

    Dialog dialog;

    public FacebookRodoDialog(View.OnClickListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public void show(FragmentActivity activity) {
        showRodoDialog(activity);
    }

    public void showRodoDialog(FragmentActivity activity) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_facebook_rodo_info, null);

        Button btn = (Button) view.findViewById(R.id.dialog_facebook_rodo_btn);
        TextView tv_line2 = (TextView) view.findViewById(R.id.dialog_facebook_rodo_line2);
        IplaTextUtils.resolveRedirectAndShow(activity, tv_line2, AppConfig.PRIVACY_POLICY_URL, R.string.login_facebook_rodo_info_part2, "@link");
        tv_line2.setLinkTextColor(activity.getResources().getColor(R.color.green_ipla));
        new GuiUtils().replaceUrlSpans(tv_line2);
        // LinkMovementMethod is needed for the link spans in this line to respond to taps.
        tv_line2.setMovementMethod(LinkMovementMethod.getInstance());

        btn.setOnClickListener(new DialogButtonClickListener(this));

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // Not cancelable, so back and outside touches do not close it on their own;
        // DialogKeyListener, set below, handles back.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialog.setOnKeyListener(new DialogKeyListener(this));
        // Showing a dialog on a finishing activity's window can fail, so in that case the dialog
        // is built and stored but not shown.
        if (activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public boolean isAllowedOnTv() {
        return false;
    }
}
