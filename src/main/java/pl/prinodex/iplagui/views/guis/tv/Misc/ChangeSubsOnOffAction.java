/*
 * Closed-captioning action that also carries a subtitles on/off label, set through the normalising
 * setter.
 */
package pl.prinodex.iplagui.views.guis.tv.Misc;

import android.content.Context;
import android.support.v17.leanback.widget.PlaybackControlsRow;

public class ChangeSubsOnOffAction extends PlaybackControlsRow.ClosedCaptioningAction {

    private String subsOnOffText;

    public ChangeSubsOnOffAction(Context context, String subsOnOffText) {
        super(context);
        setSubsOnOffText(subsOnOffText);
    }

    public String getSubsOnOffText() {
        return subsOnOffText;
    }

    public void setSubsOnOffText(String subsOnOffText) {
        // A label equal to SubtitlesUtils.OFF_TEXT, ignoring case, is replaced by the shorter
        // "Wył."; other labels are kept, and null throws.
        if (subsOnOffText.equalsIgnoreCase(SubtitlesUtils.OFF_TEXT)) {
            subsOnOffText = "Wył.";
        }
        this.subsOnOffText = subsOnOffText;
    }
}
