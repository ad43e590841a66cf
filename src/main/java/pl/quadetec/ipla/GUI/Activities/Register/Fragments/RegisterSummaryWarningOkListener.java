/*
 * Debounced listener for the summary screen's warning OK button that calls the same onOkClick as
 * the success button, so both panels end the flow alike.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RegisterSummaryWarningOkListener extends DebouncingOnClickListener {
    final RegisterSummaryFragment_ViewBinding binding;
    final RegisterSummaryFragment fragment;
    RegisterSummaryWarningOkListener(RegisterSummaryFragment_ViewBinding binding,
            RegisterSummaryFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onOkClick();
    }
}
