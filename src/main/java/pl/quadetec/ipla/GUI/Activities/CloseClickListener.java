/*
 * Plain click listener that finishes WebViewActivity; it has no debouncing, so each click calls
 * finish().
 */
package pl.quadetec.ipla.GUI.Activities;

import android.view.View;

class CloseClickListener
        implements View.OnClickListener {
    final WebViewActivity activity;

    CloseClickListener(WebViewActivity webviewactivity) {
        activity = webviewactivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
