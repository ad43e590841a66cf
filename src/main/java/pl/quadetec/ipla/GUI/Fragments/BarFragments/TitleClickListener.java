/*
 * Debounced click listener that forwards a title click to the held SimpleTitleBarFragment by
 * calling onTitleClick. The ButterKnife base class filters out rapid repeat clicks before doClick
 * runs.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class TitleClickListener extends DebouncingOnClickListener {
    final SimpleTitleBarFragment_ViewBinding binding;
    final SimpleTitleBarFragment fragment;

    TitleClickListener(SimpleTitleBarFragment_ViewBinding simpleTitleBarFragment_ViewBinding, SimpleTitleBarFragment simpleTitleBarFragment) {
        this.binding = simpleTitleBarFragment_ViewBinding;
        this.fragment = simpleTitleBarFragment;
    }

    @Override
    public void doClick(View view) {
        this.fragment.onTitleClick();
    }
}
