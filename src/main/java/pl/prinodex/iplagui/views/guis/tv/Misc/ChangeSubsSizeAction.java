/*
 * Closed-captioning action that also carries a subtitle-size label, set through the normalising
 * setter.
 */
package pl.prinodex.iplagui.views.guis.tv.Misc;

import android.content.Context;
import android.support.v17.leanback.widget.PlaybackControlsRow;

public class ChangeSubsSizeAction extends PlaybackControlsRow.ClosedCaptioningAction {

    private String subsSizeText;

    public ChangeSubsSizeAction(Context context, String subsSizeText) {
        super(context);
        setSubsSizeText(subsSizeText);
    }

    public String getSubsSizeText() {
        return subsSizeText;
    }

    public void setSubsSizeText(String subsSizeText) {
        // Only "Bardzo duże", ignoring case, is shortened to "B. duże"; other labels are stored as
        // given, and a null label throws.
        if (subsSizeText.equalsIgnoreCase("Bardzo duże")) {
            subsSizeText = "B. duże";
        }
        this.subsSizeText = subsSizeText;
    }
}
