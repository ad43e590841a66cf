/*
 * Debounced listener for the summary success OK button, set up by
 * TvRegisterSummaryFragment_ViewBinding; a click calls onOkClick, which posts
 * RegisterCompleteEvent, and DebouncingOnClickListener ignores further debounced clicks until the
 * main thread has handled it.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TvRegisterSummarySuccessOkListener extends DebouncingOnClickListener {
    final TvRegisterSummaryFragment_ViewBinding binding;
    final TvRegisterSummaryFragment fragment;
    TvRegisterSummarySuccessOkListener(TvRegisterSummaryFragment_ViewBinding binding,
            TvRegisterSummaryFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onOkClick();
    }
}
