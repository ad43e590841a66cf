/*
 * Runnable that takes focus away from the RegisterFragment's four text fields when it runs.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

class ClearRegisterFocusRunnable implements Runnable {
  final RegisterFragment fragment;

  ClearRegisterFocusRunnable(RegisterFragment fragment) {
    this.fragment=fragment;
  }

  @Override
  public void run() {
    // Each field is null-checked, so a field that is not bound is skipped instead of throwing.
    if (null != fragment.mPlusNumberEditText){
      fragment.mPlusNumberEditText.clearFocus();
    }
    if (null != fragment.mLoginEditText){
      fragment.mLoginEditText.clearFocus();
    }
    if (null != fragment.mPasswordEditText){
      fragment.mPasswordEditText.clearFocus();
    }
    if (null != fragment.mRepeatPasswordEditText){
      fragment.mRepeatPasswordEditText.clearFocus();
    }
  }
}
