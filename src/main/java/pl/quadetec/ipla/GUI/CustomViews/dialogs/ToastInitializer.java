/*
 * Fills the toast layout of a CustomDialogFragment on the main thread after bindToastLayout posts
 * it. It sets the icon and message, and shows the first button for the negative text and the
 * second for the positive text. Button spacing and width depend on how many buttons there are. A
 * toast with no buttons schedules ToastHideRunnable on the passed handler after showingTime
 * milliseconds.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.AppUtils;

class ToastInitializer implements Runnable {
    final ImageView iconView;
    final TextView messageView;
    final RelativeLayout buttonLayout;
    final Button firstButton;
    final Button secondButton;
    final Handler handler;
    final CustomDialogFragment dialog;
    ToastInitializer(CustomDialogFragment dialog, ImageView iconView, TextView messageView, RelativeLayout buttonLayout, Button firstButton, Button secondButton, Handler handler) {
        this.dialog = dialog;
        this.iconView = iconView;
        this.messageView = messageView;
        this.buttonLayout = buttonLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.handler = handler;
    }
    @Override
    public void run() {
        try {
            // All binding depends on the icon view being found; without it nothing is filled.
            if (iconView != null) {
                iconView.setImageResource(dialog.iconId);
                messageView.setText(dialog.mMessage);

                if (dialog.mNegativeText != null) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    firstButton.setText(dialog.mNegativeText);
                    firstButton.setVisibility(View.VISIBLE);
                }

                if (dialog.mPositiveText != null) {
                    buttonLayout.setVisibility(View.VISIBLE);
                    secondButton.setText(dialog.mPositiveText);
                    secondButton.setVisibility(View.VISIBLE);
                }

                // With two buttons, each gets 3 dp on its inner side, making a 6 dp gap.
                if (dialog.mNegativeText != null && dialog.mPositiveText != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) firstButton.getLayoutParams();
                    layoutParams.rightMargin = ScreenUtils.dpToPx(3);

                    layoutParams = (RelativeLayout.LayoutParams) secondButton.getLayoutParams();
                    layoutParams.leftMargin = ScreenUtils.dpToPx(3);
                } else if (dialog.mNegativeText == null && dialog.mPositiveText == null) {
                    // With no buttons the toast closes itself: ToastHideRunnable runs after
                    // showingTime ms, for example 3000 with DELAY_SHORT.
                    handler.postDelayed(new ToastHideRunnable(this), dialog.showingTime);
                } else {
                    // With exactly one button, both buttons get a 200 dp minimum width, so the
                    // visible one is at least that wide.
                    firstButton.setMinWidth(ScreenUtils.dpToPx(200));
                    secondButton.setMinWidth(ScreenUtils.dpToPx(200));
                }

                // The negative listener goes to the first button and the positive listener to the
                // second, even when a button is hidden.
                firstButton.setOnClickListener(dialog.negativeListener);
                secondButton.setOnClickListener(dialog.positiveListener);
            }
        } catch (Throwable e) {
            DebugLog.debug("CustomDialog", "initToastDialog exp: ", e);
            AppUtils.logException("CUSTOM DIALOG initToastDialog exp", e);
        }
    }
}
