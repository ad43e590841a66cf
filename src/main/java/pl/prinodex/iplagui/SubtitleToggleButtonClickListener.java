/*
 * Handles a tap on a subtitles on/off dialog button. The label goes through onSubtitlesChanged to
 * the fragment's subtitles-change listener and is then shown on the on/off action; with no
 * listener, the tap is ignored.
 */
package pl.prinodex.iplagui;

import android.view.View;
import android.widget.Button;

import pl.prinodex.iplagui.views.guis.tv.Misc.SubtitlesUtils;

class SubtitleToggleButtonClickListener implements View.OnClickListener {
    final TvPlaybackItemClickListener owner;

    SubtitleToggleButtonClickListener(TvPlaybackItemClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof Button) {
            String key = (String) ((Button) v).getText();
            SubtitlesUtils.SubtitlesChangeInterface listener = this.owner.fragment.subtitlesChangeListener;
            if (listener != null) {
                listener.onSubtitlesChanged(key);
                this.owner.fragment.updateSubsOnOffAction(key);
            }
        }
    }
}
