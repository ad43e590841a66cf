/*
 * Makes the TV rules screen's main layout visible and removes its spinner fragment if that
 * fragment is attached.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import android.view.View;

class MainLayoutRevealRunnable implements Runnable {

	final TvUnacceptedRulesActivity activity;

	MainLayoutRevealRunnable( TvUnacceptedRulesActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Any Throwable is only printed, so a failed reveal leaves the screen as it was instead of
		// crashing.
		try {
			activity.mMainLayout.setVisibility( View.VISIBLE );
			if ( activity.spinnerFragment != null && activity.spinnerFragment.isAdded() ) {
				// commitAllowingStateLoss lets the removal go through even after the activity has
				// saved its state.
				activity.getFragmentManager().beginTransaction().remove( activity.spinnerFragment ).commitAllowingStateLoss();
			}
		}
		catch ( Throwable e ) {
			e.printStackTrace();
		}
	}
}
