/*
 * Ignores every check change; SubFilterListAdapter puts one on each sub-filter check box and
 * leaves selection bookkeeping to SubFilterClickListener.
 */
package pl.quadetec.ipla.GUI.CustomViews.Sorting;

import android.widget.CompoundButton;

/**
 * Listener that ignores check changes.
 */
class NoOpCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SubFilterListAdapter owner;

    NoOpCheckedListener(SubFilterListAdapter ref) {
        this.owner = ref;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // noop
    }
}
