/*
 * Prepares the custom view of the gender choice dialog for the profile fragment. It finds the
 * three radio buttons, checks the one that matches the gender text now in the fragment's edit
 * field, and gives every button the fragment's shared click listener. The fragment's
 * selectedGenderIndex is rewritten here, so it follows the field each time the dialog's view is
 * inflated.
 */
package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogCustomizer;
import pl.quadetec.ipla.R;

class GenderDialogListener implements DialogCustomizer {
    final MyAccountProfileFragment fragment;

    GenderDialogListener(MyAccountProfileFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCustomViewInflated(View inflatedView) {
        RadioButton mGenderFemale = (RadioButton) inflatedView.findViewById( R.id.gender_dialog_female);
        RadioButton mGenderMale = (RadioButton) inflatedView.findViewById( R.id.gender_dialog_male);
        RadioButton mGenderNone = (RadioButton) inflatedView.findViewById( R.id.gender_dialog_none);

        // All three buttons are cleared first, so if findGenderIndex returns anything outside 0 to
        // 2, no switch case matches and the dialog opens with nothing checked.
        mGenderFemale.setChecked(false);
        mGenderMale.setChecked(false);
        mGenderNone.setChecked(false);
        this.fragment.selectedGenderIndex = this.fragment.findGenderIndex(this.fragment.mMyAccountGenderEditText.getText().toString());
        switch (this.fragment.selectedGenderIndex){
            case 0:
                mGenderFemale.setChecked(true);
                break;
            case 1:
                mGenderMale.setChecked(true);
                break;
            case 2:
                mGenderNone.setChecked(true);
                break;
        }
        mGenderFemale.setOnClickListener(this.fragment.clickListener);
        mGenderMale.setOnClickListener(this.fragment.clickListener);
        mGenderNone.setOnClickListener(this.fragment.clickListener);
    }

    @Override
    public double getWidthRatio() {
        return 0.0;
    }

    @Override
    public void onDialogDismiss(DialogInterface dialog) {
        dialog.dismiss();
    }
}
