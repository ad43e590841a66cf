/*
 * More-actions control whose id is fixed at 7890, distinct from PlayLiveAction's 987.
 */
package pl.prinodex.iplagui.views.guis.tv.Misc;

import android.content.Context;
import android.support.v17.leanback.widget.PlaybackControlsRow;

public class TvProgramAction extends  PlaybackControlsRow.MoreActions {

    public TvProgramAction(Context context) {
        super(context);
        this.setId(7890);
    }

}
