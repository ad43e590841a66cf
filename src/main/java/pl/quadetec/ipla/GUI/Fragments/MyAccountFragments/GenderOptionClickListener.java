/*
 * Handles a tap on one of the gender dialog's radio buttons. It writes the matching name from the
 * fragment's genderNames into the gender field, stores index 0, 1 or 2, and then queues the
 * dialog's dismissal.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.view.View;

import pl.quadetec.ipla.R;

class GenderOptionClickListener implements View.OnClickListener {
    final MyAccountProfileFragment fragment;

    GenderOptionClickListener(MyAccountProfileFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
                        case R.id.gender_dialog_female:
                                fragment.mMyAccountGenderEditText.setText(fragment.genderNames[0]);
                                fragment.selectedGenderIndex = 0;
                        break;
                        case R.id.gender_dialog_male:
                                fragment.mMyAccountGenderEditText.setText(fragment.genderNames[1]);
                                fragment.selectedGenderIndex = 1;
                        break;
                        case R.id.gender_dialog_none:
                                fragment.mMyAccountGenderEditText.setText(fragment.genderNames[2]);
                                fragment.selectedGenderIndex = 2;
                        break;
                default:;
        }
        // Dismissal is posted with zero delay, so it runs on the view's queue after this handler
        // returns rather than inside it. An unknown id still closes the dialog.
        v.postDelayed(new GenderDialogShowTask(this), 0L);
    }
}
