/*
 * Builds the app's generic dialog and, for downloads, hosts the quality picker inside it. Callers
 * set the title, width, custom layout, presenter, picker and activity through the setters before
 * the dialog is shown. onCreateDialog inflates the frame and posts a DialogInitRunnable, which
 * reads those fields later on the main thread, fills the views and wires the buttons to
 * DialogButtonListener. Button taps, the back key and dismissal are routed to the presenter held
 * in callback. setPresenter must come before setOptions, because the picker receives whatever
 * callback is present at that moment.
 */
package pl.quadetec.ipla.GUI.CustomViews.dialog.download;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogCustomizer;
import pl.quadetec.ipla.R;

/**
 * Shows dialogs in app.
 */
public class CustomDialogFragment extends DialogFragment implements QualityDialog {

    /**
     * DialogInitRunnable tags the buttons with these values, and DialogButtonListener compares
     * against the same literal strings.
     */
    private final static String POSITIVE_TAG = "POSITIVE";
    private final static String NEGATIVE_TAG = "NEGATIVE";
    final String logTag = CustomDialogFragment.class.getSimpleName();
    /**
     * Pixel width for the content and outer layouts; 0 leaves the widths from the layout file.
     */
    int width;
    /**
     * Kept alongside the DialogFragment flag because onCreateDialog uses it to decide whether to
     * install the back-key listener.
     */
    private boolean mCancelable;
    FragmentActivity activity;
    String title;
    LinearLayout contentPanel;
    LinearLayout outerLayout;
    DownloadDialogView callback;
    /**
     * Layout resource for the dialog body; only values above 0 are inflated, so 0 gives a plain
     * message dialog.
     */
    int customLayoutRes;
    DialogCustomizer customView;
    DialogInterface.OnKeyListener keyListener = new DialogKeyListener(this);
    View.OnClickListener buttonListener = new DialogButtonListener(this);


    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {

        if (this.activity == null) {
            this.activity = getActivity();
        }
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // Inflated with the activity given to attach, or with the hosting activity when the
        // fragment was recreated by the system.
        View view = inflater.inflate(R.layout.dialog, null);
        // Only looks up the views and stores the content and outer layouts; filling them is posted
        // and happens after this method returns.
        bindViews(view);

        android.app.Dialog dialog = new android.app.Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);

        if (this.mCancelable) {
            dialog.setOnKeyListener(keyListener);
        }

        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
        // The transparent window background lets only the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // A fragment recreated by the system has no presenter, so the notification is skipped.
        if (callback != null) {
            callback.onDismiss();
        }
        super.onDismiss(dialog);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        this.mCancelable = cancelable;
        super.setCancelable(cancelable);
    }

    @Override
    public void setCustomView(int customLayoutRes) {
        this.customLayoutRes = customLayoutRes;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    private void bindViews(View container) {
        LinearLayout topPanel = (LinearLayout) container.findViewById(R.id.dialog_top_panel);
        LinearLayout buttonPanel = (LinearLayout) container.findViewById(R.id.dialog_button_panel);
        TextView title = (TextView) container.findViewById(R.id.dialog_title);
        TextView message = (TextView) container.findViewById(R.id.dialog_message);
        contentPanel = (LinearLayout) container.findViewById(R.id.dialog_content);
        outerLayout = (LinearLayout) container.findViewById(R.id.dialog_layout);
        TextView subtitle = (TextView) container.findViewById(R.id.dialog_subtitle);
        Button negativeButton = (Button) container.findViewById(R.id.dialog_neg_button);
        Button positiveButton = (Button) container.findViewById(R.id.dialog_pos_button);
        final View buttonSeparator = container.findViewById(R.id.dialog_buttons_separator);
        // Posting defers the wiring to a later turn of the main loop, so fields set after
        // onCreateDialog but before that turn are still picked up.
        new Handler(Looper.getMainLooper()).post(new DialogInitRunnable(this, title, topPanel, message,
                negativeButton, positiveButton, buttonSeparator));
    }

    @Override
    public void setPresenter(DownloadDialogView callback) {
        this.callback = callback;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setOptions(QualityPicker options) {
        // The picker gets the callback set at this moment; a later setPresenter does not reach it.
        this.customView = options;
        ((QualityPicker) customView).setCallback(callback);
    }

    @Override
    public void attach(FragmentActivity activity) {
        // Used for inflation in onCreateDialog and by DialogInitRunnable; if never called, the
        // hosting activity is used instead.
        this.activity = activity;
    }

}
