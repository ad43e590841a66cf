/*
 * Routes a click on the bound view in the remind-password fragment to
 * RemindPasswordFragment.onConfirmSuccessClick; the ButterKnife debouncing base class drops rapid
 * repeat clicks before doClick runs.
 */
package pl.quadetec.ipla.GUI.Activities.Login.Fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfirmSuccessClickListener extends DebouncingOnClickListener {
    final RemindPasswordFragment_ViewBinding binding;
    final RemindPasswordFragment target;

    ConfirmSuccessClickListener(RemindPasswordFragment_ViewBinding butterKnifeFinder, RemindPasswordFragment remindPasswordFragment) {
        this.binding = butterKnifeFinder;
        this.target = remindPasswordFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.onConfirmSuccessClick();
    }
}
