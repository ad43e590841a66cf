/*
 * Switches RemindPasswordFragment from the form layout to the success layout, then fills the help
 * text. showSuccess runs it through runOnUiThread because it changes views.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.view.View;

final class RemindPasswordShowSuccessRunnable implements Runnable {
  final RemindPasswordFragment fragment;

  RemindPasswordShowSuccessRunnable(RemindPasswordFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.mRemindPasswordLayout.setVisibility(View.GONE);
    fragment.mRemindPasswordSuccessLayout.setVisibility(View.VISIBLE);
    fragment.setupSuccessHelpText();
  }
}
