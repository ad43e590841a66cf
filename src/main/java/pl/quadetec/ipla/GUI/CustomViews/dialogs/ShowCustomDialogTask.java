/*
 * Runs on the main thread to finish CustomDialog2.showDialog. It fills the views already bound in
 * its owner, then builds and shows a new Dialog around the given content view and stores it in the
 * owner.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;

class ShowCustomDialogTask implements Runnable
{
	final CustomDialog2 owner;
	final int iconRes;
	final String messageText; 
	final String firstButtonText;
	final String secondButtonText;
	final View.OnClickListener firstListener;
	final View.OnClickListener secondListener;
	final View contentView;
	
	ShowCustomDialogTask(CustomDialog2 customDialog2, int iconRes, String messageText, String firstButtonText, String secondButtonText, View.OnClickListener firstListener, View.OnClickListener secondListener, View contentView)
	{
		this.owner = customDialog2;
		this.iconRes = iconRes;
		this.messageText = messageText;
		this.firstButtonText = firstButtonText;
		this.secondButtonText = secondButtonText;
		this.firstListener = firstListener;
		this.secondListener = secondListener;
		this.contentView = contentView;
	}
	
	@Override
	public void run() {
        // Filling happens only when the inflated layout had an icon view, and the other views are
        // then used without null checks. Otherwise the layout is shown as inflated.
        if (this.owner.iconView != null) {
        	this.owner.iconView.setImageResource(iconRes);
            this.owner.messageView.setText(messageText);
            // A button and the shared button row become visible only for a non-null label. Nothing
            // here hides them, so otherwise their state comes from the layout.
            if (firstButtonText != null) {
            	owner.buttonLayout.setVisibility(View.VISIBLE);
            	this.owner.firstButton.setText(this.firstButtonText);
            	this.owner.firstButton.setVisibility(View.VISIBLE);
            }
            if (secondButtonText != null) {
            	owner.buttonLayout.setVisibility(View.VISIBLE);
            	this.owner.secondButton.setText(this.secondButtonText);
            	this.owner.secondButton.setVisibility(View.VISIBLE);
            }
            // Set on both buttons even when a label was null, so a null listener clears an earlier
            // one.
            this.owner.firstButton.setOnClickListener(this.firstListener);
            this.owner.secondButton.setOnClickListener(this.secondListener);
        }

        this.owner.dialog = new Dialog(this.owner.context);
        // The no-title feature must be requested before setContentView, or Android throws.
        this.owner.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.owner.dialog.setContentView(this.contentView);
        this.owner.dialog.show();
        // The transparent window background leaves only the inflated layout's own drawing visible.
        this.owner.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

}
