/*
 * Shows a fullscreen, transparent-background dialog whose layout, title, message, optional
 * inflated main content and up to two buttons are configured through setters before it is shown.
 * onCreateDialog inflates the layout chosen with setView, builds the Dialog in createDialog and
 * then fills the views in populateViews. A CustomViewListener receives the inflated main content,
 * back-key releases and a callback after dismissal, so callers can wire their own views and
 * restore window state. The setters only store fields, so they must be called before the framework
 * creates the dialog.
 */
package pl.prinodex.iplagui.components.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import pl.prinodex.iplagui.R;
import pl.prinodex.iplagui.components.CustomViewListener;

public class CustomDialog extends DialogFragment {

	public static final String mTag = "CustomDialog";
	public static final int DEFAULT_LAYOUT = R.layout.custom_dialog_gray;
	public String title;
	public String message;
	public int mainContentResId;
	public String negativeButtonText;
	public String positiveButtonText;
	public CustomViewListener customViewListener;
	public View.OnClickListener negativeButtonListener;
	public View.OnClickListener positiveButtonListener;
	public boolean mCancelable;
	/**
	 * Layout inflated in onCreateDialog; it must contain every view id that populateViews looks
	 * up.
	 */
	public int layoutResId;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Any Throwable from inflation, dialog setup or view population is swallowed, and an empty
		// Dialog is returned in its place.
		try {

			View v = View.inflate(getContext(), layoutResId, null);

			Dialog dialog = createDialog(v);
			populateViews(v, dialog);
			return dialog;
		} catch (Throwable e) {
			e.printStackTrace();
			return new Dialog(getActivity());
		}
	}

	@Override
	public void setCancelable(boolean cancelable) {
		// The flag is kept here because createDialog reads it to decide whether to install the
		// back-key listener.
		mCancelable = cancelable;
		super.setCancelable(cancelable);
	}

	private Dialog createDialog(View v) {

		Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(v); // layout asset

		// Only cancelable dialogs get the key listener, so back-key handling through the
		// CustomViewListener depends on setCancelable(true) being called first.
		if (mCancelable) {
		dialog.setOnKeyListener(keyListener);
		}
		// The transparent window background lets the layout's own shape and background show
		// instead of the theme's frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		return dialog;
	}

	private void populateViews(View v, final DialogInterface dialog) {
		final LinearLayout topPanel = (LinearLayout) v.findViewById(R.id.dialog_top_panel);
		LinearLayout buttonPanel = (LinearLayout) v.findViewById(R.id.dialog_button_panel);
		TextView dialogTitle = (TextView) v.findViewById(R.id.dialog_title);
		TextView dialogMessage = (TextView) v.findViewById(R.id.dialog_message);
		LinearLayout dialogMainContent = (LinearLayout) v.findViewById(R.id.dialog_main_content);

		// For example, a title of 20 characters and a message of 24 gives 20 >= 19, so the top
		// panel wraps; a 30-character message gives 20 >= 25, which is false, and the layout's own
		// params stay.
		if ((this.message == null && this.mainContentResId <= 0) || (this.title != null && this.message != null && this.title.length() >= this.message.length() - 5)) { // top panel wraps its content when there is no content or the title is about as long as the message
			LinearLayout.LayoutParams topPanelLayoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			topPanel.setLayoutParams(topPanelLayoutParams);
		}

		final Button negativeButton = (Button) v.findViewById(R.id.dialog_neg_button);
		final Button positiveButton = (Button) v.findViewById(R.id.dialog_pos_button);
		final View buttonsSeparator = v.findViewById(R.id.dialog_buttons_separator);
		if (title != null) {
			dialogTitle.setText(title);
		} else {
			// Without a title the whole top panel is hidden, not just the title text.
			topPanel.setVisibility(View.GONE);
		}

		if (message != null) {
			dialogMessage.setVisibility(View.VISIBLE);
			dialogMessage.setText(message);
		}

		// A positive resource id means custom content: it is handed to the listener before being
		// added, and it hides the message even if one was set.
		if (mainContentResId > 0) {
			View mainContent = LayoutInflater.from(getContext()).inflate(mainContentResId, null);
			if (customViewListener != null) {
				customViewListener.onViewInflated(mainContent, dialog);
			}
			dialogMainContent.addView(mainContent);
			dialogMessage.setVisibility(View.GONE);
		}

		if (negativeButtonText != null) {
			negativeButton.setText(negativeButtonText);
			negativeButton.setVisibility(View.VISIBLE);
		} else {
			negativeButton.setVisibility(View.GONE);
		}

		if (positiveButtonText != null) {
			positiveButton.setText(positiveButtonText);
			positiveButton.setVisibility(View.VISIBLE);
		} else {
			positiveButton.setVisibility(View.GONE);
		}

		// The separator only makes sense between two visible buttons, so it is hidden as soon as
		// either one is gone.
		if (negativeButton.getVisibility() == View.GONE || positiveButton.getVisibility() == View.GONE) {
			buttonsSeparator.setVisibility(View.GONE);
		}

		if (negativeButtonText == null && positiveButtonText == null) {
			buttonPanel.setVisibility(View.GONE);
		}
		// Listeners are attached even when null, which leaves a click with no handler.
		negativeButton.setOnClickListener(negativeButtonListener);
		positiveButton.setOnClickListener(positiveButtonListener);
	}

	/**
	 * Back is handled on key release and consumed; the dialog does not dismiss itself, leaving
	 * that to the listener's onDismissed.
	 */
	public DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
				if (customViewListener != null) {
					customViewListener.onDismissed(dialog);
				}
				return true;
			}
			return false;
		}
	};

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setCustomViewListener(CustomViewListener customViewListener) {
		this.customViewListener = customViewListener;
	}

	public void setNegativeButtonListener(
			View.OnClickListener negativeButtonListener) {
		this.negativeButtonListener = negativeButtonListener;
	}

	public void setPositiveButtonListener(
			View.OnClickListener positiveButtonListener) {
		this.positiveButtonListener = positiveButtonListener;
	}

	public void setMainContentView(int resId) {
		this.mainContentResId = resId;
	}

	public void setPositiveButtonText(String positiveButtonText) {
		this.positiveButtonText = positiveButtonText;
	}

	public void setNegativeButtonText(String negativeButtonText) {
		this.negativeButtonText = negativeButtonText;
	}

	public void setView(int layoutResId) {
		this.layoutResId = layoutResId;
	}

	@Override
	public void onDismiss(DialogInterface d) {
		super.onDismiss(d);
		// After dismissal the listener's onShown receives the hosting activity, which lets it
		// reapply window settings to that activity.
		if (customViewListener != null) {
			customViewListener.onShown(d, getActivity());
		}
	}
}
