/*
 * Forwards taps on the success screen's OK button to TransboundarySuccessActivity.onOkClick.
 * Butterknife's debouncing base ignores further taps until the main thread has handled the first.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary.Success;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * ok  click listener
 */
class OkClickListener extends DebouncingOnClickListener {
    final TransboundarySuccessActivity_ViewBinding binding;
    final TransboundarySuccessActivity activity;

    OkClickListener(TransboundarySuccessActivity_ViewBinding binding, TransboundarySuccessActivity target) {
        this.binding = binding;
        this.activity = target;
    }

    @Override
    public void doClick(View p0) {
        activity.onOkClick();
    }
}
