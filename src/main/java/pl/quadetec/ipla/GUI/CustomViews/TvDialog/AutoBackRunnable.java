/*
 * Run five seconds after the options view is created, it presses back on the dialog only when the
 * config's description matches the player quality string; any exception, such as one from a null
 * description, is swallowed.
 */
package pl.quadetec.ipla.GUI.CustomViews.TvDialog;

import android.app.Dialog;

import pl.quadetec.ipla.R;

// Closes the player quality dialog automatically.
class AutoBackRunnable implements Runnable {
    private final Dialog dialog;
    private final TvOptionsFragment fragment;

    AutoBackRunnable(TvOptionsFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        try {
            if (fragment.config.getDescription().equals(fragment.getString(R.string.player_quality_dialog_tv))) {
                dialog.onBackPressed();
            }
        } catch (Exception e) {
        }
    }
}
