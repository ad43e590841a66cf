/*
 * Writes the price title and subtitle into the activity's access view and attaches a new
 * buy-button click listener, skipping both while that view is null.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

class BuyButtonUpdater implements Runnable {
    final VodOverviewBaseActivity activity;
    final String accessTitle;
    final String accessSubtitle;

    BuyButtonUpdater(VodOverviewBaseActivity activity, String accessTitle, String accessSubtitle) {
        this.activity = activity;
        this.accessTitle = accessTitle;
        this.accessSubtitle = accessSubtitle;
    }

    @Override
    public void run() {
        // aktualizacja informacji na temat ceny i dostępności
        if (activity.mMediaAccessView != null) {
            activity.mMediaAccessView.setPriceInfo(accessTitle, accessSubtitle);
            // The listener keeps this updater and reaches the activity through it when the button
            // is tapped.
            activity.mMediaAccessView.setBuyButtonClickListener(new BuyButtonClickListener(this));
        }
    }
}
