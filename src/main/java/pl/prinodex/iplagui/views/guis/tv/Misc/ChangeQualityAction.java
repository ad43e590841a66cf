/*
 * Leanback high-quality action that also carries a quality label, stored and returned unchanged
 * through the constructor, getter and setter, with no checks.
 */
package pl.prinodex.iplagui.views.guis.tv.Misc;

import android.content.Context;
import android.support.v17.leanback.widget.PlaybackControlsRow;

public class ChangeQualityAction extends PlaybackControlsRow.HighQualityAction {

    private String qualityText;

    public ChangeQualityAction(Context context, String qualityText) {
        super(context);
        this.qualityText = qualityText;
    }
    
    public String getQualityText() {
        return qualityText;
    }

    public void setQualityText(String qualityText) {
        this.qualityText = qualityText;
    }
}
