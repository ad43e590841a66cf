/*
 * Click listener that closes the activity's dialog tagged "gender_dialog" at once, without
 * touching the fragment's gender field or selected index.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class GenderPickerClickListener implements View.OnClickListener {
    final MyAccountProfileFragment fragment;

    GenderPickerClickListener(MyAccountProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DialogManager.dismissDialog(fragment.getActivity(), "gender_dialog");
    }
}
