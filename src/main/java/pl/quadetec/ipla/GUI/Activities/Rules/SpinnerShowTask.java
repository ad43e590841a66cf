/*
 * Runnable that replaces the unaccepted-rules TV screen with a loading spinner: it hides the
 * activity's main layout and attaches the activity's spinner fragment.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

import pl.quadetec.ipla.R;

class SpinnerShowTask implements Runnable {
    final TvUnacceptedRulesActivity activity;

    SpinnerShowTask(TvUnacceptedRulesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.mMainLayout.setVisibility(View.GONE);
            // The isAdded check stops a repeated run from adding the same fragment twice, and any
            // failure is only printed.
            if (activity.spinnerFragment != null && !activity.spinnerFragment.isAdded()) {
                activity.getFragmentManager().beginTransaction()
                        .add(R.id.unaccepted_rules_spinner_container_tv, activity.spinnerFragment).commitAllowingStateLoss();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
