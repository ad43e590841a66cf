/*
 * Debounced click handler for the clear-all panel button set up by DownloadsFragment_ViewBinding;
 * each accepted click calls removeAllFinished on the fragment.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RemoveAllClickListener extends DebouncingOnClickListener {
    final DownloadsFragment_ViewBinding binding;
    final DownloadsFragment fragment;

    RemoveAllClickListener(DownloadsFragment_ViewBinding binding, DownloadsFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        this.fragment.removeAllFinished();
    }
}
