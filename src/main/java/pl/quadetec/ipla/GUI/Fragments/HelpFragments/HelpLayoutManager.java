package pl.quadetec.ipla.GUI.Fragments.HelpFragments;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear layout for the help rows. Its canScrollVertically() override returns false in every state.
 */
class HelpLayoutManager extends LinearLayoutManager {
    final HelpFragment fragment;
    HelpLayoutManager(HelpFragment fragment, Context pContext) {
        super(pContext);
        this.fragment = fragment;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
