/*
 * Click handler for the trailer control. It reads the presenter from the activity at click time,
 * not at creation, and asks it to play the trailer when one is set.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.view.View;

class TrailerClickListener implements View.OnClickListener {

    final TrailerPosterUpdater task;

    TrailerClickListener(TrailerPosterUpdater task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        VodContract.VodPresenter pres = task.activity.presenter;
        if (pres != null) {
            pres.playTrailer();
        }
    }
}
