/*
 * Main-thread follow-up to LoadRulesRunnable that has the loader's fragment build its rule views.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

class RulesLoadedRunnable implements Runnable {
  final LoadRulesRunnable loader;

  RulesLoadedRunnable(LoadRulesRunnable loader) {
    this.loader=loader;
  }

  @Override
  public void run() {
    loader.fragment.addRuleViews();
  }
}
