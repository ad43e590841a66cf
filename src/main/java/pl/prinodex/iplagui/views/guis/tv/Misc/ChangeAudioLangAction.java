/*
 * Leanback high-quality action reused to carry an audio-language label, which the setter shortens
 * before storing.
 */
package pl.prinodex.iplagui.views.guis.tv.Misc;

import android.content.Context;
import android.support.v17.leanback.widget.PlaybackControlsRow;

public class ChangeAudioLangAction extends PlaybackControlsRow.HighQualityAction {
    private String audioLangText;

    public ChangeAudioLangAction(Context context, String audioLangText) {
        super(context);
        setAudioLangText(audioLangText);
    }

    public String getAudioLangText() {
        return audioLangText;
    }

    public void setAudioLangText(String audioLangText) {
        // The match ignores case: "Angielski" becomes ENG, "Polski" becomes PL, and any other
        // value is stored unchanged. A null label throws.
        if (audioLangText.equalsIgnoreCase("Angielski")) {
            audioLangText = "ENG";
        } else if (audioLangText.equalsIgnoreCase("Polski")) {
            audioLangText = "PL";
        }
        this.audioLangText = audioLangText;
    }
}
