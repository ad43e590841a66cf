/*
 * Debounced Butter Knife click listener that forwards a click on the error text to
 * WebViewActivity.onErrorTextClick. Rapid repeat clicks are dropped.
 */
package pl.quadetec.ipla.GUI.Activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ErrorTextClickListener extends DebouncingOnClickListener {
    final WebViewActivity_ViewBinding binding;
    final WebViewActivity activity;

    ErrorTextClickListener(WebViewActivity_ViewBinding webviewactivity_viewbinding, WebViewActivity webviewactivity) {
        binding = webviewactivity_viewbinding;
        activity = webviewactivity;
    }

    @Override
    public void doClick(View view) {
        activity.onErrorTextClick();
    }
}
