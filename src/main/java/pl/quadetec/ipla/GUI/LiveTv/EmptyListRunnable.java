/*
 * A main-thread task posted by ProgramsLoadCallback.onEmpty; it clears the list adapter, hides the
 * loading wheel and shows one of two empty states.
 */
package pl.quadetec.ipla.GUI.LiveTv;

import android.view.View;

class EmptyListRunnable implements Runnable{
        final ProgramsLoadCallback callback;

        EmptyListRunnable(ProgramsLoadCallback callback) {
            super();
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.fragment.programList.setAdapter(null);
            callback.fragment.loadingWheel.setVisibility(View.GONE);
            // With a non-empty filter list the no-results layout appears; with null or empty
            // filters the empty-list layout appears instead.
            if(callback.fragment.filters != null && !callback.fragment.filters.isEmpty()) {
                callback.fragment.noResultsLayout.setVisibility(View.VISIBLE);
                callback.fragment.emptyListLayout.setVisibility(View.GONE);
            }
            else {
                callback.fragment.noResultsLayout.setVisibility(View.GONE);
                callback.fragment.emptyListLayout.setVisibility(View.VISIBLE);
            }

        }
    }
