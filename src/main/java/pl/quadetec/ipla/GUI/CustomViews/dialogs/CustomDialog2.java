/*
 * Shows a plain Dialog with an icon, a message and up to two buttons on the main thread.
 * showDialog inflates the layout on the calling thread and binds its child views into the fields.
 * It then posts a ShowCustomDialogTask, which fills those views, creates the Dialog and stores it
 * in the dialog field that dismiss later closes.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.quadetec.ipla.R;

/**
 * Klasa reprezentująca okno dialogowe z wyświetlanymi elementami oraz dwoma przyciskami - akcjami.
 */
public class CustomDialog2
{
    /**
     * Null until the posted task has run. Each showDialog call replaces it, so dismiss reaches
     * only the latest one.
     */
    Dialog dialog;
    Context context;
    
    ImageView iconView;
    TextView messageView;
    RelativeLayout buttonLayout;
    Button firstButton;
    Button secondButton;
    
    public CustomDialog2(Context context)
    {
    	this.context = context;
    }
    
    /**
     * Returns before the dialog exists, so a dismiss made before the posted task has run does
     * nothing.
     */
    public  void showDialog(int icon, String message, String firstBtnTxt, String secondBtnTxt, View.OnClickListener firstBtnListener, View.OnClickListener secondBtnListener) 
    {
        View customView = LayoutInflater.from(this.context).inflate(R.layout.progress_dialog, null);
        bindViews(customView);

        Handler handler_pl = new Handler(Looper.getMainLooper());
        Runnable runnable_pl = new ShowCustomDialogTask(this, icon, message, firstBtnTxt, secondBtnTxt, firstBtnListener, secondBtnListener, customView);
        handler_pl.post(runnable_pl);
    }
    
   public void dismiss()
   {
	   if (dialog != null && dialog.isShowing())
	   {
		   dialog.dismiss();
	   }
   }

	private void bindViews(View customView)
	{
		iconView = (ImageView) customView.findViewById(R.id.dialog_custom_icon_im);
        messageView = (TextView) customView.findViewById(R.id.dialog_custom_message_tv);
        buttonLayout = (RelativeLayout) customView.findViewById(R.id.dialog_custom_btn_rl);
        firstButton = (Button) customView.findViewById(R.id.dialog_custom_first_btn);
        secondButton = (Button) customView.findViewById(R.id.dialog_custom_second_btn);
	}
}
