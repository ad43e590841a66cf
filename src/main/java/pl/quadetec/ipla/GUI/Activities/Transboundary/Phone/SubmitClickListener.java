/*
 * Forwards taps on the submit button to onSubmitClick, which reads the entered number and hands it
 * to the presenter. The Butterknife debouncing base ignores further taps until the main thread has
 * processed the first.
 */
package pl.quadetec.ipla.GUI.Activities.Transboundary.Phone;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Submit  click listener
 */
class SubmitClickListener extends DebouncingOnClickListener {
    final TransboundaryPhoneActivity_ViewBinding binding;
    final TransboundaryPhoneActivity activity;

    SubmitClickListener(TransboundaryPhoneActivity_ViewBinding binding, TransboundaryPhoneActivity target) {
        this.binding = binding;
        this.activity = target;
    }

    @Override
    public void doClick(View p0) {
        activity.onSubmitClick();
    }
}
