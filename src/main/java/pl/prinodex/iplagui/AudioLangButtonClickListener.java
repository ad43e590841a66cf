/*
 * Handles a tap on an audio-language dialog button. The button's label is looked up among the
 * fragment's language qualities and stored as the selected language. It is then sent to the player
 * and shown on the audio-language action.
 */
package pl.prinodex.iplagui;

import android.view.View;
import android.widget.Button;

import pl.prinodex.flexidata.quality.Quality;

class AudioLangButtonClickListener implements View.OnClickListener {
    final TvPlaybackItemClickListener owner;

    AudioLangButtonClickListener(TvPlaybackItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof Button) {
            // The visible label is itself the key that findQuality matches against the languages.
            String key = (String) ((Button) v).getText();
            Quality audio = this.owner.fragment.findQuality(key, this.owner.fragment.guiState.languages);
            this.owner.fragment.guiState.selectedLang = audio;
            this.owner.fragment.playerEvents.selectQuality(audio);
            this.owner.fragment.updateAudioLangAction(key);
        }
    }
}
