package pl.quadetec.ipla.GUI.Fragments.MyAccountFragments;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Re-evaluates the Save button of the profile form after each edit of a watched field.
 */
class ProfileTextWatcher implements TextWatcher {
    final MyAccountProfileFragment fragment;

    ProfileTextWatcher(MyAccountProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.updateSaveButton();
    }
}
