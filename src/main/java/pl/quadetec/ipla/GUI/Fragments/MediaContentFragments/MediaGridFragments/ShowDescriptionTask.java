package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.view.View;


/**
 * Click on "delete all" of an editable grid: hands the removal to the edit configuration's
 * remove-all listener, which calls the configuration's on-edit-finished step when done.
 */
class ShowDescriptionTask implements View.OnClickListener {
    final MediaGridFragment fragment;

    ShowDescriptionTask(MediaGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.editConfig != null && fragment.editConfig.removeAllListener != null) {
            fragment.editConfig.removeAllListener.onRemoveAll(fragment.getActivity(), fragment.editConfig.onEditFinished);
        }
    }
}
