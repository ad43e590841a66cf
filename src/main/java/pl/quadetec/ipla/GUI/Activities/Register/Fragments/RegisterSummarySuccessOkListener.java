/*
 * Debounced listener for the summary screen's success OK button that calls
 * RegisterSummaryFragment.onOkClick; DebouncingOnClickListener ignores further debounced clicks
 * until the main thread has handled this one.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterSummarySuccessOkListener extends DebouncingOnClickListener {
    final RegisterSummaryFragment_ViewBinding binding;
    final RegisterSummaryFragment fragment;
    RegisterSummarySuccessOkListener(RegisterSummaryFragment_ViewBinding binding,
            RegisterSummaryFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onOkClick();
    }
}
