/*
 * Closes the dialog tagged "gender_dialog" on the activity of the fragment reached through the
 * listener that posted this task, once its queued turn comes.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class GenderDialogShowTask implements Runnable {
    final GenderOptionClickListener holder;

    GenderDialogShowTask(GenderOptionClickListener holder){
        this.holder = holder;
    }

    @Override
    public void run() {
        DialogManager.dismissDialog(holder.fragment.getActivity(), "gender_dialog");
    }
}
