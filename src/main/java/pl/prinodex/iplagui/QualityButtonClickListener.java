/*
 * Handles a tap on a quality dialog button. The label is looked up among the fragment's qualities.
 * Only if its quality string differs from the current selection, ignoring case, is it stored, sent
 * to the player and shown on the quality action.
 */
package pl.prinodex.iplagui;

import android.view.View;
import android.widget.Button;

import pl.prinodex.flexidata.quality.Quality;

class QualityButtonClickListener implements View.OnClickListener {
    final TvPlaybackItemClickListener owner;

    QualityButtonClickListener(TvPlaybackItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof Button) {
            String key = (String) ((Button) v).getText();
            Quality newQuality = this.owner.fragment.findQuality(key, this.owner.fragment.guiState.qualities);
            // Picking the quality already selected changes nothing and sends nothing to the
            // player.
            if (!this.owner.fragment.guiState.selectedQuality.getQualityString().equalsIgnoreCase(newQuality.getQualityString())) {
                this.owner.fragment.guiState.selectedQuality = newQuality;
                this.owner.fragment.playerEvents.selectQuality(newQuality);
                this.owner.fragment.updateQualityAction(key);
            }
        }
    }
}
