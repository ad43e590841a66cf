/*
 * Dialog window behind TvOptionsFragment that handles remote keys: back plays the exit animation,
 * runs the config callback and dismisses the fragment after 500 ms, and key presses made while
 * focus is off a button rebind the option list.
 */
package pl.quadetec.ipla.GUI.CustomViews.TvDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import pl.quadetec.ipla.R;

class TvOptionsDialog extends Dialog {

    /**
     * Owning fragment; its config and option list are read on every back and key press.
     */
    final TvOptionsFragment fragment;

    TvOptionsDialog(TvOptionsFragment fragment, Context context, int theme) {
        super(context, theme);
        this.fragment = fragment;
    }

    /**
     * Back closes the dialog only with a non-null, cancelable config: exit animation, callback,
     * then the delayed dismiss.
     */
    @Override
    public void onBackPressed() {
        // With a null config or with cancelable false, back does nothing, so the dialog then
        // closes only through an option or through code.
        if (fragment.config != null && fragment.config.getCancelable()) {
            if (fragment.config.getBottomAligned()) {
                ((ViewGroup) fragment.getDialog().getWindow().getDecorView()).getChildAt(0).startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.dialog_tv_slide_down));
            } else {
                ((ViewGroup) fragment.getDialog().getWindow().getDecorView()).getChildAt(0).startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.dialog_tv_slide_out));
            }
            if (fragment.config.getCallback() != null) {
                fragment.config.getCallback().onUpdate();
            }
            // dismiss once the slide-out animation has had time to run
            new Handler(Looper.getMainLooper()).postDelayed(new DismissDialogRunnable(this), 500);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When focus is not on a Button, the list is rebound, so onBindViewHolder asks for focus
        // on the option at selectedIndex again; the key is then handled by the default Dialog code
        // either way.
        if (getCurrentFocus() instanceof Button) {
        } else {
            fragment.optionList.getAdapter().notifyDataSetChanged();
        }
        return super.onKeyDown(keyCode, event);
    }
}
