/*
 * A main-thread task posted by reloadPrograms that puts the screen into its loading state. It
 * shows the wheel, hides the timeout text, both empty layouts and the list, and refreshes the
 * filter icon from the current filters.
 */
package pl.quadetec.ipla.GUI.LiveTv;

import android.view.View;

class ResetLayoutRunnable implements Runnable{
        final LiveFragment fragment;

        ResetLayoutRunnable(LiveFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.loadingWheel.setVisibility(View.VISIBLE);
            fragment.timeoutText.setVisibility(View.GONE);
            fragment.noResultsLayout.setVisibility(View.GONE);
            fragment.emptyListLayout.setVisibility(View.GONE);
            fragment.programList.setVisibility(View.GONE);
            fragment.updateFilterIcon();
        }
    }
