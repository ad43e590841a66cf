/*
 * Click handler for the OK button of the offline-mode dialog that showOfflineDialog opens: a click
 * dismisses the dialog with the "work_in_progress_dialog" tag.
 */
package pl.quadetec.ipla.GUI.drawer;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class DrawerWipClickListener implements View.OnClickListener {

    final NavigationDrawerManager manager;

    DrawerWipClickListener(NavigationDrawerManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        DialogManager.dismissDialogForCurrentActivity("work_in_progress_dialog");
    }
}
