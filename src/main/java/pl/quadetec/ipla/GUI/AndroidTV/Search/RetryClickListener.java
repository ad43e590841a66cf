/*
 * Handles the retry button: it re-runs the load registered through setRetryListener and hides the
 * retry panel.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Search;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final TvSearchActivity activity;

    RetryClickListener(TvSearchActivity self) {
        activity = self;
    }

    @Override
    public void onClick(View v) {
        // Without a registered listener the click does nothing and the panel stays visible.
        if (activity.retryListener != null) {
            if (activity.getCurrentFocus() != null) {
                activity.getCurrentFocus().clearFocus();
            }
            activity.retryListener.onLoadComplete();
            activity.hideRetry();
        }
    }
}
