/*
 * Debounced click listener, built with the verification fragment's view binding, that forwards a
 * click to RegisterPlusVerificationFragment.onCancelClick; DebouncingOnClickListener ignores
 * further debounced clicks until the main thread has handled this one.
 */
package pl.quadetec.ipla.GUI.Activities.Register.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class PlusVerificationCancelListener extends DebouncingOnClickListener {
    final RegisterPlusVerificationFragment_ViewBinding binding;
    final RegisterPlusVerificationFragment fragment;
    PlusVerificationCancelListener(RegisterPlusVerificationFragment_ViewBinding binding,
            RegisterPlusVerificationFragment fragment) {
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.onCancelClick();
    }
}
