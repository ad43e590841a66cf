/*
 * Runnable that attaches the fragment's current adapter to its recycler view; it holds the
 * LiveLoadCallback only to reach that fragment.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

class AdapterSetRunnable implements Runnable {
    final LiveLoadCallback owner;

    AdapterSetRunnable(LiveLoadCallback liveLoadCallback)
    {
        owner = liveLoadCallback;
    }

    @Override
    public void run() {
        owner.fragment.recyclerView.setAdapter(owner.fragment.adapter);
    }
}
