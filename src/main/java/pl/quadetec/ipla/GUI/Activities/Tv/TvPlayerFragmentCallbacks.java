/*
 * Gives the player its GUI callbacks into the TV activity: click listeners for the TV and see-also
 * buttons and the activity's fragment GUI. It also handles player init, which places either the
 * UHD info fragment or the player fragment into tv_player_container.
 */
package pl.quadetec.ipla.GUI.Activities.Tv;

import android.view.View;

import pl.prinodex.flexigui.FlexiGui;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Common.FlexiPlayerPresenter;
import pl.quadetec.ipla.GUI.AndroidTV.UhdInfoFragment;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

class TvPlayerFragmentCallbacks implements FlexiPlayerPresenter.GuiCallback {

    final TvPlayerActivity activity;

    TvPlayerFragmentCallbacks(TvPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public View.OnClickListener getCloseListener() {
        // Null means no close listener; the full-screen listener is null in the same way.
        return null;
    }

    @Override
    public View.OnClickListener getTvListener() {
        // Each call returns a new listener instance.
        return new OpenMediaFragmentListener(this);
    }

    @Override
    public View.OnClickListener getSeeAlsoListener() {
        return new ChannelClickListener(this);
    }

    @Override
    public View.OnClickListener getFullScreenListener() {
        return null;
    }

    @Override
    public void onPlayerInit() {
        try {
            DebugLog.verbose("TvPlayerActivity", "addFragmentToBackStack");

            // UHD-only content on a screen without UHD support shows an info fragment instead of the player
            if (activity.playerPresenter.isUhd() && !ScreenUtils.isUhd(activity)) {
                activity.getSupportFragmentManager().beginTransaction()
                        .add(R.id.tv_player_container, new UhdInfoFragment(), "onlyForUHDFragment")
                        .commit();
            } else if (activity.fragmentGui != null) {
                // Running executePendingTransactions applies the removal before isAdded is
                // checked. Without it the fragment could still count as added, and the re-add
                // would be skipped.
                activity.getSupportFragmentManager().beginTransaction().remove(activity.fragmentGui).commit();
                activity.getSupportFragmentManager().executePendingTransactions();
                if (!activity.fragmentGui.isAdded()) {
                    activity.getSupportFragmentManager().beginTransaction().add(R.id.tv_player_container, activity.fragmentGui, "playerFragment").commit();
                }
            }

        } catch (Exception e) {
            // Any exception from the fragment transactions is printed and swallowed, so player
            // init never throws to its caller.
            e.printStackTrace();
        }
    }

    @Override
    public FlexiGui getFlexiGui() {
        // May be null, as onPlayerInit checks. PlayerSetupRunnable tests this value with
        // instanceof before forwarding next-material data.
        return activity.fragmentGui;
    }
}
