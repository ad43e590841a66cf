/*
 * Shows a short login_failed_fb toast on LoginMainFragment's activity. The activity is fetched
 * when the runnable runs, not when it is built.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.R;

final class LoginMainFacebookFailureRunnable implements Runnable {
  final LoginMainFragment fragment;

  LoginMainFacebookFailureRunnable(LoginMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    Toaster.showShort(IplaProcess.getInstance().getString(R.string.login_failed_fb),
        fragment.getActivity());
  }
}
