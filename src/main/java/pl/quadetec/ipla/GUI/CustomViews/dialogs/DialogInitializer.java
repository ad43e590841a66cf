/*
 * Fills a standard-layout CustomDialogFragment's views from its fields once bindStandardLayout
 * posts this to the main looper. Texts drive visibility: a null title hides the top panel, null
 * button texts hide buttons, and the neutral button with its separator is handled only for
 * LAYOUT_USER_INFO. After the texts, an optional custom view replaces the message. Separators and
 * the button panel are then hidden according to what remains, the width ratio is applied, and the
 * click listeners are attached last.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.AppUtils;

class DialogInitializer implements Runnable {
    final TextView titleView;
    final LinearLayout topPanel;
    final TextView messageView;
    final Button negativeButton;
    final Button positiveButton;
    final Button neutralButton;
    final View neutralButtonSeparator;
    final View buttonsSeparator;
    final CustomDialogFragment dialog;
    final TextView subtitleView;
    final LinearLayout buttonPanel;
    DialogInitializer(CustomDialogFragment dialog, TextView title, LinearLayout topPanel, TextView messageView, Button negativeButton, Button positiveButton, Button neutralButton, View neutralSeparator, View separator, TextView subtitle, LinearLayout buttonPanel) {
        this.dialog = dialog;
        this.titleView = title;
        this.topPanel = topPanel;
        this.messageView = messageView;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.neutralButton = neutralButton;
        this.neutralButtonSeparator = neutralSeparator;
        this.buttonsSeparator = separator;
        this.subtitleView = subtitle;
        this.buttonPanel = buttonPanel;
    }

    @Override
    public void run() {
        // Any exception, such as a view missing from the layout, stops every remaining step and is
        // only logged, so the listeners at the end may never be attached.
        try {
            if (dialog.mTitle != null){
                titleView.setText(dialog.mTitle);
            } else {
                topPanel.setVisibility(View.GONE);
            }
            // A null message leaves the message view at whatever visibility the layout gives it.
            if (dialog.mMessage != null) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(dialog.mMessage);
            }
            if (dialog.mCustomViewId > 0) {
                // Inflated with the fragment's stored context and no parent, so the root's layout_
                // attributes are dropped and addView gives it default params.
                View customView = LayoutInflater.from(dialog.context).inflate(dialog.mCustomViewId, null);
                // The customizer sees the view before it is attached, so it can look up children
                // and set listeners.
                if (dialog.customizer != null) {
                    dialog.customizer.onCustomViewInflated(customView);
                }
                dialog.contentPanel.addView(customView);
                messageView.setVisibility(View.GONE);
            }
            if (dialog.mNegativeText != null) {
                negativeButton.setText(dialog.mNegativeText);
                negativeButton.setVisibility(View.VISIBLE);
            } else {
                negativeButton.setVisibility(View.GONE);
            }
            if (dialog.mPositiveText != null) {
                positiveButton.setText(dialog.mPositiveText);
                positiveButton.setVisibility(View.VISIBLE);
            } else {
                positiveButton.setVisibility(View.GONE);
            }
            // Other layouts leave the neutral button here as the layout defines it.
            if (dialog.mView == CustomDialogFragment.LAYOUT_USER_INFO) {
                if (dialog.mNeutralText != null) {
                    neutralButton.setText(dialog.mNeutralText);
                    neutralButton.setVisibility(View.VISIBLE);
                    neutralButtonSeparator.setVisibility(View.VISIBLE);
                } else {
                    neutralButton.setVisibility(View.GONE);
                    neutralButtonSeparator.setVisibility(View.GONE);
                }
            }
            // The separator sits between the negative and positive buttons, so it goes if either
            // is hidden; for example, a dialog with only positive text loses it.
            if ((negativeButton != null && negativeButton.getVisibility() == View.GONE)
                    || (positiveButton != null && positiveButton.getVisibility() == View.GONE)) {
                buttonsSeparator.setVisibility(View.GONE);
            }
            if (dialog.mSubtitle != null) {
                subtitleView.setText(dialog.mSubtitle);
                subtitleView.setVisibility(View.VISIBLE);
            }
            // Neutral text keeps the button panel visible only for LAYOUT_USER_INFO.
            if (dialog.mNegativeText == null && dialog.mPositiveText == null
                    && (dialog.mView != CustomDialogFragment.LAYOUT_USER_INFO || dialog.mNeutralText == null)) {
                // With no visible buttons, the whole panel is hidden and the dialog ends at its
                // content.
                buttonPanel.setVisibility(View.GONE);
            }

            // adjust dialog width if needed
            if (dialog.widthRatio != 0) {
                // For example, a 720 px screen with a ratio of 0.75 gives 540 px for both panels.
                int dialogWidth = (int) (ScreenUtils.getScreenWidth() * dialog.widthRatio);
                if (dialog.contentPanel != null) {
                    dialog.contentPanel.getLayoutParams().width = dialogWidth;
                }
                if (dialog.dialogLayout != null) {
                    dialog.dialogLayout.getLayoutParams().width = dialogWidth;
                }
            }

            // A null listener on the fragment leaves the matching button with no click action.
            negativeButton.setOnClickListener(dialog.negativeListener);
            positiveButton.setOnClickListener(dialog.positiveListener);
            if (dialog.mView == CustomDialogFragment.LAYOUT_USER_INFO) {
                neutralButton.setOnClickListener(dialog.neutralListener);
            }
        } catch (Throwable e) {
            DebugLog.debug("CustomDialog", "initDialog exp: ", e);
            AppUtils.logException("CUSTOM DIALOG initDialog exp", e);
        }
    }
}
