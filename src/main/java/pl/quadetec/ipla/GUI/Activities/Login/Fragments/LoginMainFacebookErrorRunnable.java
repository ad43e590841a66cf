/*
 * Shows a short toast with the login_failed_fb string on LoginMainFragment's activity each time it
 * runs. The text is read from the process-wide IplaProcess resources.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.GUI.CustomViews.Toaster;
import pl.quadetec.ipla.R;

final class LoginMainFacebookErrorRunnable implements Runnable {
  final LoginMainFragment fragment;

  LoginMainFacebookErrorRunnable(LoginMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    Toaster.showShort(IplaProcess.getInstance().getString(R.string.login_failed_fb),
            fragment.getActivity());

  }
}
