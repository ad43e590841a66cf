package pl.quadetec.ipla.GUI.AndroidTV;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Linear layout manager whose canScrollVertically() override always returns false. It keeps the owning help
 * activity.
 */
class HelpLayoutManager extends LinearLayoutManager {

    final TvHelpActivity activity;

    HelpLayoutManager(TvHelpActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
