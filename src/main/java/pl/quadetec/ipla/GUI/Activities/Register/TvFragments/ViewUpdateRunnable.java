/*
 * Runs on the main thread after loadRules. It adds a row per loaded rule, hides the host
 * activity's spinner and makes the agreement layout visible. The fragment must still be attached
 * to a TvRegisterActivity when it runs.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.widget.LinearLayout;

import pl.quadetec.ipla.GUI.Activities.Register.TvRegisterActivity;

class ViewUpdateRunnable implements Runnable {
  final TvRegisterAgreeFragment fragment;
  
  ViewUpdateRunnable(TvRegisterAgreeFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void run() {
    fragment.addRuleViews();
    ((TvRegisterActivity) fragment.getActivity()).hideSpinner();
    fragment.mainLayout.setVisibility(LinearLayout.VISIBLE);
  }
}
