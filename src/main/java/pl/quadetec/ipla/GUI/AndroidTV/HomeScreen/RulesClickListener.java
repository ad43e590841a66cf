/*
 * Click handler that opens the rules screen through RulesActivityLauncher.startRules from the
 * fragment's activity, passing null, false, true and 80.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import android.view.View;

import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivityLauncher;

class RulesClickListener implements View.OnClickListener {
    final HomeRowsFragment fragment;
    RulesClickListener(HomeRowsFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        RulesActivityLauncher.startRules(fragment.getActivity(), null, false, true, 80);
    }
}
