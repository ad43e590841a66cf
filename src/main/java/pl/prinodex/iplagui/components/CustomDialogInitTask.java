/*
 * Fills a dialog's already-inflated views from the settings held on a CustomDialog, packaged as a
 * Runnable. It reads the title, message, an optional custom layout resource, the two button texts
 * and the button listeners from the dialog object. It then shows or hides the title area, message,
 * buttons, button bar and button panel to match. Any Throwable during setup is logged under the
 * "CustomDialog" tag and swallowed, so a failure leaves the views partly filled instead of
 * propagating.
 */
package pl.prinodex.iplagui.components;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

class CustomDialogInitTask implements Runnable {

	final CustomDialog dialog;
	final LinearLayout titleLayout, buttonPanel;
	final TextView titleView, messageView;
	final View buttonBar;
	final Button positiveButton, negativeButton;

	CustomDialogInitTask(CustomDialog dialog, TextView titleView, LinearLayout titleLayout,
			TextView messageView, Button positive, Button negative,
			View buttonBar, LinearLayout buttonPanel) {
		this.dialog = dialog;
		this.titleView = titleView;
		this.titleLayout = titleLayout;
		this.messageView = messageView;
		this.positiveButton = positive;
		this.negativeButton = negative;
		this.buttonBar = buttonBar;
		this.buttonPanel = buttonPanel;
	}

	@Override
	public void run() {

		try {
			// With no title, the whole title layout is removed from layout, not just the text
			// view.
			if (dialog.title != null) {
				titleView.setText(dialog.title);
			}
			else
				titleLayout.setVisibility(View.GONE);

			if (dialog.message != null) {
				messageView.setVisibility(View.VISIBLE);
				messageView.setText(dialog.message);
			}

			// customView holds a layout resource id, and zero or below means none. The inflated
			// view takes the message's place, so the message is hidden even when one was set
			// above.
			if (dialog.customView > 0) {

				// Inflating with a null parent means the resource root's layout params are not
				// applied. The listener receives the view before it is added to contentPanel.
				View container = LayoutInflater.from(dialog.getContext()).inflate(dialog.customView, null);

				if (dialog.customViewListener != null)
					dialog.customViewListener.onViewInflated(container, dialog.getDialog());

				dialog.contentPanel.addView(container);

				messageView.setVisibility(View.GONE);
			}

			if (dialog.negativeButtonText != null) {
				positiveButton.setText(dialog.negativeButtonText);
				positiveButton.setVisibility(View.VISIBLE);
			}
			else
				positiveButton.setVisibility(View.GONE);

			if (dialog.positiveButtonText != null) {
				negativeButton.setText(dialog.positiveButtonText);
				negativeButton.setVisibility(View.VISIBLE);
			}
			else
				negativeButton.setVisibility(View.GONE);

			// The bar is hidden as soon as either button is hidden, so it stays visible only when
			// both buttons show.
			if (positiveButton != null && positiveButton.getVisibility() == View.GONE
					|| negativeButton != null && negativeButton.getVisibility() == View.GONE)
				buttonBar.setVisibility(View.GONE);

			// With neither text set, the whole panel goes. With exactly one set, only one button
			// and the bar are hidden.
			if (dialog.negativeButtonText == null && dialog.positiveButtonText == null)
				buttonPanel.setVisibility(View.GONE);

			positiveButton.setOnClickListener(dialog.negativeButtonListener);
			negativeButton.setOnClickListener(dialog.positiveButtonListener);

		}
		catch (Throwable e) {
			Log.e("CustomDialog", "initDialog exp: ", e);
		}
	}



}
