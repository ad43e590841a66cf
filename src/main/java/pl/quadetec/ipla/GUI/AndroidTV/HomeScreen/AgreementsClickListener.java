/*
 * Click handler that starts MyAgreementsActivity from the fragment's activity, passing 80 as the
 * second argument of its start method.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import android.view.View;

import pl.quadetec.ipla.GUI.Activities.MyAgreementsActivity;

class AgreementsClickListener implements View.OnClickListener {
    final HomeRowsFragment fragment;
    AgreementsClickListener(HomeRowsFragment fragment) { this.fragment = fragment; }

    @Override
    public void onClick(View v) {
        MyAgreementsActivity.start(fragment.getActivity(), 80);
    }
}
