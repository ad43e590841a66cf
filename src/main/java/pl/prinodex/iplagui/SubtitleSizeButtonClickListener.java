/*
 * Handles a tap on a subtitle-size dialog button. The label goes to the fragment's
 * subtitles-change listener as the new size and is then shown on the size action; with no
 * listener, neither happens.
 */
package pl.prinodex.iplagui;

import android.view.View;
import android.widget.Button;

import pl.prinodex.iplagui.views.guis.tv.Misc.SubtitlesUtils;

class SubtitleSizeButtonClickListener implements View.OnClickListener {
    final TvPlaybackItemClickListener owner;

    SubtitleSizeButtonClickListener(TvPlaybackItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof Button) {
            String key = (String) ((Button) v).getText();
            SubtitlesUtils.SubtitlesChangeInterface listener = this.owner.fragment.subtitlesChangeListener;
            if (listener != null) {
                listener.onSubtitlesSizeChanged(key);
                this.owner.fragment.updateSubsSizeAction(key);
            }
        }
    }
}
