/*
 * Shows a prompt that sends the user to the system developer settings, in either a TV or a
 * standard form under the shared tag "bck_act_kill". show posts a DevOptionsShowRunnable to the UI
 * thread, and that runnable calls showTvDialog or showDialog. The helper listeners built there
 * read clickListener only when clicked, so a listener set after show but before a click is still
 * used.
 */
package pl.quadetec.ipla.GUI.Common;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;
import pl.quadetec.ipla.GUI.CustomViews.TvDialog.TvDialogConfig;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.R;

public class DeveloperOptionsDialog {
    private static final String TAG = "DeveloperOptionsDialog";
    /**
     * Package-private so the helper listeners and callback can read it; it may be null, and each
     * reader checks for that.
     */
    View.OnClickListener clickListener;
    private final int delayMillis = 3000;

    public void show(final FragmentActivity activity) {
        activity.runOnUiThread(new DevOptionsShowRunnable(this, activity));
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    final void showTvDialog(FragmentActivity activity) {
        List<DialogButton> buttons = new ArrayList<>();
        // SafeKillClickListener schedules developer settings to open 3000 ms later and then
        // notifies clickListener.
        buttons.add(new DialogButton(activity.getString(R.string.dev_settings_go_to_settings), new SafeKillClickListener(this, activity), true));
        buttons.add(new DialogButton(activity.getString(R.string.cancel), new DevOptionsCancelListener(this), true));

        TvDialogConfig.TvDialogConfigBuilder configBuilder = new TvDialogConfig.TvDialogConfigBuilder();
        TvDialogConfig config = configBuilder.setOptions(buttons)
                .setDescription(activity.getString(R.string.dev_settings_message))
                .setCancelable(false)
                .setBottomAligned(true)
                .setAlpha(95.0F)
                .setCallback(new DevOptionsDismissCallback(this))
                .build();

        config.setOptions(buttons);
        TvDialogHelper.showDialogFragment("bck_act_kill", config, activity);
    }

    final void showDialog(FragmentActivity activity) {
        // Supplies one listener that dismisses the dialog and then notifies, and one that notifies
        // and then opens developer settings after 3000 ms.
        DialogManager.showDialog(activity, "bck_act_kill", activity.getString(R.string.dev_settings_title), activity.getString(R.string.dev_settings_message), activity.getString(R.string.cancel), activity.getString(R.string.dev_settings_go_to_settings), new DevOptionsSettingsListener(this, activity), new DevOptionsDelayedKillListener(this, activity), false);
    }
}
