/*
 * Completes the dialog views once it runs on the main thread, reading the fragment's fields at run
 * time rather than when it was created. It shows or hides the title, inflates the custom body and
 * hands it to the customizer, hides the separator when a button is gone, applies the width and
 * tags the buttons for DialogButtonListener.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.quadetec.ipla.Common.DebugLog;

/**
 * Fills in the dialog views on the UI thread.
 */
class DialogInitRunnable implements Runnable {

    final LinearLayout topPanel;
    final TextView title;
    final TextView message;
    final Button negativeButton;
    final Button positiveButton;
    final View buttonSeparator;
    final CustomDialogFragment dialog;

    DialogInitRunnable(CustomDialogFragment dialog, TextView title, LinearLayout topPanel,
                       TextView message, Button negativeButton, Button positiveButton,
                       View buttonSeparator) {
        this.dialog = dialog;
        this.title = title;
        this.topPanel = topPanel;
        this.message = message;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.buttonSeparator = buttonSeparator;
    }

    @Override
    public void run() {

        try {
            // A null title hides the whole top panel.
            if (dialog.title != null) {
                title.setText(dialog.title);
            } else {
                topPanel.setVisibility(View.GONE);
            }

            if (dialog.customLayoutRes > 0) {
                LayoutInflater inflater = LayoutInflater.from(dialog.activity);
                View custom = inflater.inflate(dialog.customLayoutRes, null);
                // The customizer binds its views before the body joins the content panel; the
                // message text is then hidden because the body replaces it.
                if(dialog.customView!=null){
                    dialog.customView.onCustomViewInflated(custom);
                }
                dialog.contentPanel.addView(custom);
                message.setVisibility(View.GONE);
            }

            // With one button hidden there is nothing left to separate.
            if ((negativeButton != null && negativeButton.getVisibility() == View.GONE)
                    || ((positiveButton != null && positiveButton.getVisibility() == View.GONE))) {
                buttonSeparator.setVisibility(View.GONE);
            }

            // Width 0 keeps the widths from the layout file.
            if (dialog.width != 0) {
                if (dialog.contentPanel != null) {
                    dialog.contentPanel.getLayoutParams().width = dialog.width;
                }
                if (dialog.outerLayout != null) {
                    dialog.outerLayout.getLayoutParams().width = dialog.width;
                }
            }

            negativeButton.setOnClickListener(dialog.buttonListener);
            negativeButton.setTag("NEGATIVE");
            positiveButton.setOnClickListener(dialog.buttonListener);
            positiveButton.setTag("POSITIVE");

        } catch (Throwable e) {
            // Any failure skips the remaining steps, such as tagging the buttons, and is only
            // logged.
            DebugLog.debug(dialog.logTag, "initDialog exp: ", e);
        }
    }

}
