/*
 * A main-thread task posted by ProgramsLoadCallback.onError: it empties the list, hides the wheel
 * and shows the timeout text, which NoResultsClickListener turns into a retry.
 */
package pl.quadetec.ipla.GUI.LiveTv;

import android.view.View;

class NoResultsRunnable implements Runnable {

    final ProgramsLoadCallback callback;

    NoResultsRunnable(ProgramsLoadCallback callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.programList.setAdapter(null);
        callback.fragment.loadingWheel.setVisibility(View.GONE);
        callback.fragment.timeoutText.setVisibility(View.VISIBLE);
    }
}
