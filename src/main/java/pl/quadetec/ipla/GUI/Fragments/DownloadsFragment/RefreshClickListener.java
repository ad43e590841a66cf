/*
 * Debounced click handler for the fragment's fail layout; a click asks the downloads fragment to
 * reload its content through onRefreshContent.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RefreshClickListener extends DebouncingOnClickListener {
    final DownloadsFragment_ViewBinding binding;
    final DownloadsFragment fragment;

    RefreshClickListener(DownloadsFragment_ViewBinding binding, DownloadsFragment fragment) {
        super();
        this.binding = binding;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View p) {
        this.fragment.onRefreshContent();
    }
}
