/*
 * Selects the position saved when a channel was opened, or else the given position, then clears
 * the saved one so it is used only once. Example: saved 7 and given 2 selects row 7.
 */
package pl.quadetec.ipla.GUI.LiveTv;

class ScrollRestoreRunnable implements Runnable{

        final LiveFragment fragment;
        final int position;

        ScrollRestoreRunnable(LiveFragment fragment, int position) {
            super();
            this.fragment = fragment;
            this.position = position;
        }

        @Override
        public void run() {

            fragment.programList.setSelection(fragment.savedScrollPosition != -1 ? fragment.savedScrollPosition : position);
            fragment.savedScrollPosition = -1;
        }
    }
