/*
 * A main-thread task that attaches the fragment's current program adapter to the list, hides the
 * loading wheel and shows the list; notifyAdapterChanged posts it.
 */
package pl.quadetec.ipla.GUI.LiveTv;

import android.view.View;

class AdapterUpdateRunnable implements Runnable{
        final LiveFragment fragment;

        AdapterUpdateRunnable(LiveFragment fragment) {
            super();
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.programList.setAdapter(fragment.programAdapter);
            fragment.loadingWheel.setVisibility(View.GONE);
            fragment.programList.setVisibility(View.VISIBLE);
        }
    }
