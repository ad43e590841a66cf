/*
 * Debounced listener, built with the transboundary fragment's view binding, whose click calls
 * onOkButtonClick and so posts RegisterStartEvent; DebouncingOnClickListener ignores further
 * debounced clicks until the main thread has handled this one.
 */
package pl.quadetec.ipla.GUI.Activities.Register.TvFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TvRegisterTransboundaryOkListener extends DebouncingOnClickListener {
    final TvRegisterTransboundaryInfoFragment_ViewBinding binding;
    final TvRegisterTransboundaryInfoFragment fragment;
    TvRegisterTransboundaryOkListener(TvRegisterTransboundaryInfoFragment_ViewBinding binding,
            TvRegisterTransboundaryInfoFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onOkButtonClick();
    }
}
