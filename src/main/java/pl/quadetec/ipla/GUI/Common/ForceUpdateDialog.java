/*
 * Shows a non-cancelable prompt that an update is required, with update and close actions, in a TV
 * or a standard form under the tag "force_update_dialog". show posts a ForceUpdateShowRunnable to
 * the UI thread, and that runnable picks the form. Both forms use ShowSectionTask for the update
 * action and a listener that finishes the activity for close.
 */
package pl.quadetec.ipla.GUI.Common;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;
import pl.quadetec.ipla.GUI.CustomViews.TvDialog.TvDialogConfig;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

public class ForceUpdateDialog {
    private static final String TAG = "ForceUpdateDialog";

    public void show(final FragmentActivity activity) {
        activity.runOnUiThread(new ForceUpdateShowRunnable(this, activity));
    }

    final void showTvDialog(FragmentActivity activity) {
        List<DialogButton> buttons = new ArrayList<>();
        // Texts are read via IplaProcess.getInstance(), except the close label, which comes from
        // the activity.
        buttons.add(new DialogButton(IplaProcess.getInstance().getString(R.string.update), new ShowSectionTask(this, activity), true));
        buttons.add(new DialogButton(activity.getString(R.string.close), new ForceExitClickListener(this, activity), true));

        TvDialogConfig.TvDialogConfigBuilder configBuilder = new TvDialogConfig.TvDialogConfigBuilder();
        TvDialogConfig config = configBuilder.setOptions(buttons)
                .setDescription(IplaProcess.getInstance().getString(R.string.force_update_text))
                .setCancelable(false)
                .build();

        config.setOptions(buttons);
        TvDialogHelper.showDialogFragment("force_update_dialog", config, activity);
    }

    final void showDialog(FragmentActivity activity) {
        // The close listener here also dismisses the dialog by tag, unlike the TV form's
        // ForceExitClickListener.
        DialogManager.showDialog(activity, "force_update_dialog", IplaProcess.getInstance().getString(R.string.force_update_title), IplaProcess.getInstance().getString(R.string.force_update_text), IplaProcess.getInstance().getString(R.string.close), IplaProcess.getInstance().getString(R.string.update), new ForceUpdateClickListener(this, activity), new ShowSectionTask(this, activity), false);
    }
}
