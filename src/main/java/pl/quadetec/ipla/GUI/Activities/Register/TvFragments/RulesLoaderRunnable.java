/*
 * Runs the agreement fragment's loadRules on the background thread started by startRulesLoading.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

class RulesLoaderRunnable implements Runnable {
  final TvRegisterAgreeFragment fragment;
  
  RulesLoaderRunnable(TvRegisterAgreeFragment fragment) {
    this.fragment = fragment;
  }
  
  @Override
  public void run() {
    fragment.loadRules();
  }
}
