/*
 * A DialogFragment configured through setters before it is shown and built in onCreateDialog. That
 * method inflates the layout id stored by setView and looks up the title, message, button and
 * panel views. It then posts a CustomDialogInitTask, holding this fragment and those views, to the
 * main looper. The layout goes into a titleless platform Dialog with a transparent window
 * background. That dialog gets the fullscreen flag unless setFullscreen(false) was called, and
 * gets the key listener only if setCancelable(true) came first. On dismissal the optional
 * CustomViewListener is told, along with the current activity.
 */
package pl.prinodex.iplagui.components;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.prinodex.iplagui.R;

public class CustomDialog extends DialogFragment
{
    private static final String mTag = "CustomDialog";

    /**
     * Not applied by this class: mView starts at 0, so a layout id, such as this one, has to be
     * passed to setView before the dialog is created.
     */
    public static final int DEFAULT_LAYOUT = R.layout.dialog_gray;

    // whether the dialog can be cancelled
    private boolean mCancelable;

    // dialog layout
    private int mView;

    // if keep fullscreen mode
    private boolean fullscreen = true;

    // dialog's custom view
    int customView;
    CustomViewListener customViewListener;

    // dialog's title
    String title;

    // dialog's title subtitle message
    private String subtitle;

    // dialog's message text
    String message;

    // dialog's positive button
    String positiveButtonText;
    View.OnClickListener positiveButtonListener;

    // dialog's negative button
    String negativeButtonText;
    View.OnClickListener negativeButtonListener;

    // dialog's neutral button
    private String neutralButtonText;
    private View.OnClickListener neutralButtonListener;

    // dialog's icon
    private int icon;

    // dialog's showing time
    private int showingTime;

    // key listener used when the dialog is cancelable
    DialogInterface.OnKeyListener keyListener = new DialogKeyListener(this);

    // dialog content panel
    LinearLayout contentPanel;

    // dialog main layout
    LinearLayout layoutPanel;

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Any exception or error while inflating or building is printed, and a bare Dialog for the
        // activity is returned instead, without the custom layout.
        try
        {
            View view = View.inflate(getContext(), mView, null);
            setupPanels(view);

            Dialog dialog = new android.app.Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
            // FEATURE_NO_TITLE has to be requested before setContentView, which the platform
            // requires for window features.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(view);

            if (mCancelable)
            {
                dialog.setOnKeyListener(keyListener);
            }

            // Replaces the theme's window background, so only the inflated layout's own drawing
            // shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // The dialog window gets the fullscreen flag here when fullscreen is set.
            if (fullscreen)
            {
                dialog.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN  , WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            return dialog;
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }
        return new Dialog(getActivity());
    }

    @Override
    public void onDismiss(DialogInterface dialog)
    {
        super.onDismiss(dialog);
        if (customViewListener != null)
        {
            customViewListener.onDialogDismissedWithActivity(dialog, getActivity());
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void setCancelable(boolean cancelable)
    {
        // Kept here as well as in the base class, because onCreateDialog reads this copy to decide
        // whether to attach keyListener; it has to be set before the dialog is created.
        mCancelable = cancelable;
        super.setCancelable(cancelable);
    }

    public void setCustomView(int customView)
    {
        this.customView = customView;
    }

    public void setCustomViewListener(CustomViewListener customViewListener)
    {
        this.customViewListener = customViewListener;
    }

    public void setFullscreen(boolean fullscreen)
    {
        this.fullscreen = fullscreen;
    }

    public void setIcon(int icon)
    {
        this.icon = icon;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public void setNegativeButtonListener(View.OnClickListener negativeButtonListener)
    {
        this.negativeButtonListener = negativeButtonListener;
    }

    public void setNegativeButtonText(String negativeButtonText)
    {
        this.negativeButtonText = negativeButtonText;
    }

    public void setNeutralButtonListener(View.OnClickListener neutralButtonListener)
    {
        this.neutralButtonListener = neutralButtonListener;
    }

    public void setNeutralButtonText(String neutralButtonText)
    {
        this.neutralButtonText = neutralButtonText;
    }

    public void setPositiveButtonListener(View.OnClickListener positiveButtonListener)
    {
        this.positiveButtonListener = positiveButtonListener;
    }

    public void setPositiveButtonText(String positiveButtonText)
    {
        this.positiveButtonText = positiveButtonText;
    }

    public void setShowingTime(int showingTime)
    {
        this.showingTime = showingTime;
    }

    public void setSubtitle(String subtitle)
    {
        this.subtitle = subtitle;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public void setView(int view)
    {
        this.mView = view;
    }

    /**
     * Must run before onCreateDialog returns the dialog. It stores contentPanel and layoutPanel in
     * fields and schedules the init task that fills the views. That task runs on a later
     * main-looper pass, even when this is already on the main thread.
     */
    private void setupPanels(View v)
    {
        // Common panels
        LinearLayout topLayout = (LinearLayout) v.findViewById(R.id.dialog_top_panel);
        LinearLayout buttonPanel = (LinearLayout) v.findViewById(R.id.dialog_button_panel);

        //elements for Common layout
        TextView header = (TextView) v.findViewById(R.id.dialog_title);
        TextView content = (TextView) v.findViewById(R.id.dialog_message);

        contentPanel = (LinearLayout) v.findViewById(R.id.dialog_content);

        layoutPanel = (LinearLayout) v.findViewById(R.id.dialog_layout);

        // The top panel shrinks to wrap its content in two cases. One is when there is neither a
        // message nor a positive custom view id. The other is when the title is at least as long
        // as the message minus five characters. Example: a 20-character title with a 24-character
        // message shrinks it (20 ≥ 19), but with a 30-character message it does not (20 < 25).
        if ( !(message != null || customView > 0) || (title != null && message != null && title.length() >= message.length() - 5) )
        {
            topLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }

        //dialog's buttons
        Button negButton = (Button) v.findViewById(R.id.dialog_neg_button);
        Button posButton = (Button) v.findViewById(R.id.dialog_pos_button);

        View dialogButtonsSeparator = v.findViewById(R.id.dialog_buttons_separator);

        // The handler is bound to the main looper, so the view setup runs on the UI thread
        // whichever thread calls this.
        Handler handler = new Handler(Looper.getMainLooper());
        // Handle dialog setup in main thread
        handler.post(new CustomDialogInitTask(this, header, topLayout, content, negButton, posButton,
                dialogButtonsSeparator, buttonPanel));
    }
}
