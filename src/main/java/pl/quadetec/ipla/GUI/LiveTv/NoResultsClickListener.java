/*
 * Retry handler for the no-results layout and the timeout text: it starts a reload and shows the
 * loading wheel in place of both.
 */
package pl.quadetec.ipla.GUI.LiveTv;

import android.view.View;

class NoResultsClickListener implements View.OnClickListener {

        final LiveFragment fragment;

        NoResultsClickListener(LiveFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {

            fragment.reloadPrograms();
            fragment.timeoutText.setVisibility(View.GONE);
            fragment.noResultsLayout.setVisibility(View.GONE);
            fragment.loadingWheel.setVisibility(View.VISIBLE);
        }

    }
