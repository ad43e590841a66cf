package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

class FavoritesRefreshRunnable implements Runnable {
    final MediaGridFragment$1 holder;

    FavoritesRefreshRunnable(MediaGridFragment$1 holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Refreshes only when both config and view are set; otherwise it does nothing.
        if (holder.this$0.config != null && holder.this$0.view != null) {
            holder.this$0.view.refresh(holder.this$0.config.content);
        }
    }
}
