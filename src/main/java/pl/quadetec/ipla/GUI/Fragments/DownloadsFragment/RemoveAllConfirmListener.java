/*
 * Handles the confirm button of the remove-all dialog: it asks the download manager to remove
 * finished packages, then dismisses the dialog by the tag DownloadsFragment used to show it.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.General.IplaProcess;

class RemoveAllConfirmListener implements View.OnClickListener
{
    final DownloadsFragment fragment;

    RemoveAllConfirmListener(DownloadsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v)
    {
        IplaProcess.getInstance().getDownloadManager().removeFinishedPackages();
        DialogManager.dismissDialog(fragment.getActivity(), "downloaded_remove_dialog");
    }
}
