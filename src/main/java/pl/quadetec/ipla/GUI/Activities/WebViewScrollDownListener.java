/*
 * Click listener for the web view screen's scroll-down control: ButterKnife's
 * DebouncingOnClickListener drops rapid repeat clicks, then doClick hands the click to the
 * activity's onScrollDownClick.
 */
package pl.quadetec.ipla.GUI.Activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WebViewScrollDownListener extends DebouncingOnClickListener {
    final WebViewActivity_ViewBinding binding;
    final WebViewActivity activity;

    WebViewScrollDownListener(WebViewActivity_ViewBinding binding, WebViewActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onScrollDownClick();
    }
}
