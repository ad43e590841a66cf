/*
 * Calls PopupQueue.showPopup with LoginMainFragment's activity, which is taken at run time rather
 * than at construction.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import pl.quadetec.ipla.GUI.Common.PopupQueue;

final class LoginMainHideKeyboardRunnable implements Runnable {
  final LoginMainFragment fragment;

  LoginMainHideKeyboardRunnable(LoginMainFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    PopupQueue.showPopup(fragment.getActivity());
  }
}
