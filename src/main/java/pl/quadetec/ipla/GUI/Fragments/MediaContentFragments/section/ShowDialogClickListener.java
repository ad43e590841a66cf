/*
 * Opens a list dialog of the adapter's navigation objects when clicked. The objects are converted
 * to list items, and the adapter's callbacks are registered to receive the chosen entry. A click
 * does nothing when the adapter has no navigation objects.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.ListDialogContent;
import pl.quadetec.ipla.Media.NavigationObjectUtils;

/**
 * Click listener showing a list dialog with the adapter's navigation objects.
 */
class ShowDialogClickListener implements View.OnClickListener
{
    final SectionAdapter adapter;

    ShowDialogClickListener(SectionAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        if(adapter.navigationObjects != null && !adapter.navigationObjects.isEmpty())
        {
            Activity hostActivity = adapter.getActivity();
            // The dialog manager needs a FragmentActivity; with any other host, or none, the click
            // only writes a debug log message.
            if(hostActivity != null && hostActivity instanceof FragmentActivity)
            {
                ListDialogContent listDialogContent = new ListDialogContent(NavigationObjectUtils.toListItems(adapter.navigationObjects), false, (FragmentActivity) hostActivity);
                listDialogContent.setItemSelectedListener(adapter.callbacks);
                DialogManager.showListDialog((FragmentActivity) hostActivity, listDialogContent);
            }
            else
            {
                DebugLog.debug(ShowDialogClickListener.class.getSimpleName(), "host activity null, can't show dialog");
            }
        }
    }
}
