/*
 * Passes the selected program list index to presenter.selectProgram. That method scrolls to it, or
 * first loads the pages needed to reach it.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Channel;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.ItemSelectListener;

class ProgramSelectListener implements ItemSelectListener {
    final ProgramListUpdateTask task;

    ProgramSelectListener(ProgramListUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onItemSelected(int index) {
        task.activity.presenter.selectProgram(index);
    }
}
