/*
 * A DialogFragment whose content is set through plain setters and built only in onCreateDialog.
 * onCreateDialog inflates the layout chosen by setView and picks a binder by layout id. Each
 * binder posts an initializer Runnable (DialogInitializer, ProgressInitializer or
 * ToastInitializer) to the main looper, which later reads this fragment's package-private fields
 * to fill texts, buttons and listeners. Window size depends on the fullscreen flag, the layout,
 * and whether ScreenUtils reports a tablet. A DialogCustomizer can supply a width ratio that is
 * reapplied on configuration changes, and the back-key listener is attached only after
 * setCancelable(true).
 */
package pl.quadetec.ipla.GUI.CustomViews.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.AppUtils;

public class CustomDialogFragment extends DialogFragment {

    /**
     * Durations in milliseconds for callers; this class itself does not read them.
     */
    public static final int DELAY_SHORT = 3000;
    public static final int DELAY_LONG = 5000;

    /**
     * Layout ids accepted by setView. onCreateDialog uses them to choose a binder and, for the
     * default and user-info layouts, the phone window width.
     */
    public static final int LAYOUT_DEFAULT = R.layout.dialog;
    public static final int LAYOUT_GRAY = R.layout.dialog_gray;
    public static final int LAYOUT_USER_INFO = R.layout.dialog_start_user_info;
    public static final int LAYOUT_PROGRESS = R.layout.progress_dialog;

    public static final int TIMEOUT = 15000;

    @SuppressWarnings("unused")
    private static final String mTag = "CustomDialog";
    /**
     * These fields are package-private so the initializer Runnables in this package can read them
     * after onCreateDialog returns. A null text leaves the matching title panel or button hidden.
     */
    String mMessage;
    String mTitle;
    String mSubtitle;
    String mPositiveText;
    String mNegativeText;
    String mNeutralText;
    /**
     * Layout id that DialogInitializer inflates into contentPanel when it is greater than zero;
     * the custom view then replaces the message view.
     */
    int mCustomViewId;
    /**
     * Copy of the value passed to setCancelable. onCreateDialog reads it to decide whether to
     * attach the back-key listener.
     */
    private boolean mCancelable;
    /**
     * Layout id inflated in onCreateDialog. If it is left at zero, inflation throws and the catch
     * returns a bare Dialog.
     */
    int mView;
    private boolean fullscreen = false;
    int iconId;
    /**
     * Milliseconds a buttonless toast stays up before ToastInitializer's scheduled hide runs; zero
     * schedules the hide right away.
     */
    int showingTime;
    /**
     * Context used to inflate views. The constructor sets it and newInstance replaces it.
     */
    Context context;
    View.OnClickListener positiveListener;
    View.OnClickListener negativeListener;
    View.OnClickListener neutralListener;
    /**
     * Created for every fragment, but it only takes effect if onCreateDialog sees mCancelable set.
     */
    DialogInterface.OnKeyListener keyListener = new BackKeyListener(this);
    /**
     * Optional. When set, it takes over back-key dismissal, receives the inflated custom view, and
     * supplies the width ratio on configuration changes.
     */
    DialogCustomizer customizer;
    /**
     * Captured by bindStandardLayout so width-ratio changes can resize them later. They stay null
     * for other layouts, which the width code checks for.
     */
    LinearLayout contentPanel;
    LinearLayout dialogLayout;
    /**
     * Fraction of the screen width applied to contentPanel and dialogLayout; zero keeps the
     * layout's own width.
     */
    double widthRatio;

    /**
     * Plain constructor for framework re-creation. It falls back to MainActivity.getInstance()
     * for the context; newInstance replaces it with the caller's activity.
     */
    @Deprecated
    public CustomDialogFragment() {
        context = MainActivity.getInstance();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (customizer != null) {
            // The customizer's ratio replaces any value given to setWidthRatio. For example, a
            // 1080 px wide screen with a ratio of 0.9 gives 972 px.
            widthRatio = customizer.getWidthRatio();
            if (widthRatio != 0) {
                int width = (int)(ScreenUtils.getScreenWidth() * widthRatio);
                // The null checks cover non-standard layouts, where these panels are never
                // captured.
                if(contentPanel != null){
                    contentPanel.getLayoutParams().width = width;
                }
                if(dialogLayout != null){
                    dialogLayout.getLayoutParams().width = width;
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        try {
            // Inflation happens here, when the fragment manager shows the dialog, so every setter
            // must be called before the fragment is added.
            View view = View.inflate(context, mView, null);
            // Layouts not matched below are inflated and shown as they are, with no binding.
            if (mView == R.layout.dialog_toast) {
                bindToastLayout(view);
            } else if (mView == LAYOUT_DEFAULT || mView == LAYOUT_GRAY || mView == LAYOUT_USER_INFO) {
                bindStandardLayout(view);
            } else if (mView == LAYOUT_PROGRESS) {
                bindProgressLayout(view);
            }

            // The dialog is built on the host activity, while the view above was inflated with the
            // stored context.
            Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Holo_Light_Dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);

            // Without the key listener, the back key falls to the platform, which
            // super.setCancelable(false) stops from cancelling.
            if (mCancelable) {
                dialog.setOnKeyListener(keyListener);
            }

            dialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
            // Fully transparent, so only the inflated layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Fullscreen fills the window and hides the status bar. Otherwise only phones get a
            // fixed width, and tablets keep the layout's own width.
            if (fullscreen) {
                dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                if (mView == LAYOUT_USER_INFO) {
                    if(!ScreenUtils.isTablet()) {
                        // Phones get nine tenths of the screen width, using integer division: 1080
                        // - 1080/10 = 972 px.
                        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - ScreenUtils.getScreenWidth() / 10, WindowManager.LayoutParams.WRAP_CONTENT);
                    }
                } else if (mView == LAYOUT_DEFAULT) {
                    if(!ScreenUtils.isTablet()) {
                        // Phones get four fifths of the screen width: 1080 - 1080/5 = 864 px.
                        dialog.getWindow().setLayout(ScreenUtils.getScreenWidth() - ScreenUtils.getScreenWidth() / 5, WindowManager.LayoutParams.WRAP_CONTENT);
                    }
                }
            }

            return dialog;
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure above, including a bad layout id, still yields a plain empty Dialog, so
            // the fragment has something to show.
            return new Dialog(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            // Reapplies AppUtils.toggleImmersiveMode to the dialog on every resume; any failure is
            // only printed.
            AppUtils.toggleImmersiveMode(getDialog());
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
        // The stored copy is needed because onCreateDialog decides on the key listener from it,
        // while super keeps DialogFragment's own cancel behaviour in step.
        super.setCancelable(cancelable);
    }

    public void setCustomView(int customView) {
        mCustomViewId = customView;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    public void setIcon(int iconResId) {
        this.iconId = iconResId;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public void setNegativeButtonListener(View.OnClickListener listener) {
        negativeListener = listener;
    }

    public void setNegativeButtonText(String negativeText) {
        mNegativeText = negativeText;
    }

    public void setNeutralButtonListener(View.OnClickListener listener) {
        neutralListener = listener;
    }

    public void setNeutralButtonText(String neutralText) {
        mNeutralText = neutralText;
    }

    public void setPositiveButtonListener(View.OnClickListener listener) {
        positiveListener = listener;
    }

    public void setPositiveButtonText(String positiveText) {
        mPositiveText = positiveText;
    }

    public void setShowingTime(int milliseconds) {
        this.showingTime = milliseconds;
    }

    public void setSubtitle(String subtitle) {
        this.mSubtitle = subtitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    /**
     * Expects a LAYOUT_ constant or R.layout.dialog_toast. It must be set, since onCreateDialog
     * inflates it.
     */
    public void setView(int view) {
        mView = view;
    }

    /**
     * Factory that replaces the constructor's fallback context with the given activity.
     */
    public static CustomDialogFragment newInstance(FragmentActivity context) {
        CustomDialogFragment fr = new CustomDialogFragment();
        fr.context = context;
        return fr;
    }

    private void bindStandardLayout(View view) {
        final LinearLayout topPanel = (LinearLayout) view.findViewById(R.id.dialog_top_panel);
        final LinearLayout buttonPanel = (LinearLayout) view.findViewById(R.id.dialog_button_panel);
        final TextView title = (TextView) view.findViewById(R.id.dialog_title);
        final TextView messageView = (TextView) view.findViewById(R.id.dialog_message);
        contentPanel = (LinearLayout) view.findViewById(R.id.dialog_content);
        dialogLayout = (LinearLayout) view.findViewById(R.id.dialog_layout);
        final TextView subtitle = (TextView) view.findViewById(R.id.dialog_subtitle);
        // top panel wraps its content when there is no body or the title is about as long as the message
        if ((this.mMessage == null && this.mCustomViewId <= 0)
                || (mTitle != null && mMessage != null && mTitle.length() >= mMessage.length() - 5)) {
            // Example: a 20-character title with a 24-character message gives 20 >= 19, so the top
            // panel wraps. With a 30-character message, 20 < 25, and the layout's own params stay.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            topPanel.setLayoutParams(layoutParams);
        }
        final Button negativeButton = (Button) view.findViewById(R.id.dialog_neg_button);
        final Button positiveButton = (Button) view.findViewById(R.id.dialog_pos_button);
        final Button neutralButton = (Button) view.findViewById(R.id.dialog_neu_button);
        final View separator = view.findViewById(R.id.dialog_buttons_separator);
        final View neutralSeparator = view.findViewById(R.id.dialog_buttons_separator2);

        if (topPanel != null && buttonPanel != null && title != null && messageView != null) {
            LinearLayout content = contentPanel;
        }
        // Posting defers binding until after onCreateDialog has set the content view and returned;
        // the Runnable reads the fields as they are at that moment.
        Handler h = new Handler(Looper.getMainLooper());
        // views are filled in on the main thread
        h.post(new DialogInitializer(this, title, topPanel, messageView, negativeButton, positiveButton, neutralButton, neutralSeparator, separator, subtitle, buttonPanel));
    }

    /**
     * Only the message text is bound for the progress layout, again deferred to the main looper.
     */
    private void bindProgressLayout(View view) {
        final TextView messageView = (TextView) view.findViewById(R.id.progres_dialog_text);
        Handler h = new Handler(Looper.getMainLooper());
        // views are filled in on the main thread
        h.post(new ProgressInitializer(this, messageView));
    }

    private void bindToastLayout(View view) {
        final ImageView iconView = (ImageView) view.findViewById(R.id.dialog_custom_icon_im);
        final TextView messageView = (TextView) view.findViewById(R.id.dialog_custom_message_tv);
        final RelativeLayout buttonLayout = (RelativeLayout) view.findViewById(R.id.dialog_custom_btn_rl);
        final Button firstButton = (Button) view.findViewById(R.id.dialog_custom_first_btn);
        final Button secondButton = (Button) view.findViewById(R.id.dialog_custom_second_btn);

        Handler h = new Handler(Looper.getMainLooper());
        // The handler is passed along so ToastInitializer can schedule the delayed hide on the
        // same main looper.
        h.post(new ToastInitializer(this, iconView, messageView, buttonLayout, firstButton, secondButton, h));
    }

    public void setCustomizer(DialogCustomizer customizer) {
        this.customizer = customizer;
    }

    /**
     * DialogInitializer reads this at bind time; a customizer overwrites it on a configuration
     * change.
     */
    public void setWidthRatio(double widthRatio) {
        this.widthRatio = widthRatio;
    }

}
