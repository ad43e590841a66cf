/*
 * Runnable that refreshes the fragment's live cards and, while the fragment's refreshHandler is
 * non-null, reposts itself to run again after 900000 ms (15 minutes).
 */
package pl.quadetec.ipla.GUI.AndroidTV;

class RefreshTask implements Runnable {
    final MediaCardDetailsFragment fragment;

    RefreshTask(MediaCardDetailsFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.refreshLiveCards();
        if(this.fragment.refreshHandler != null) {
            this.fragment.refreshHandler.postDelayed(this, 900000L);
        }

    }
}
