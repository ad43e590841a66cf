/*
 * Click listener for the web view screen's back control: ButterKnife's DebouncingOnClickListener
 * drops rapid repeat clicks, then doClick hands the click to the activity's onBackButtonClick.
 */
package pl.quadetec.ipla.GUI.Activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class WebViewBackListener extends DebouncingOnClickListener {
    final WebViewActivity_ViewBinding binding;
    final WebViewActivity activity;

    WebViewBackListener(WebViewActivity_ViewBinding binding, WebViewActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onBackButtonClick();
    }
}
