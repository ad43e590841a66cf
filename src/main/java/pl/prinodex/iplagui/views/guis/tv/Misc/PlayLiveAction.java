/*
 * More-actions control whose id is fixed at 987, distinct from TvProgramAction's 7890.
 */
package pl.prinodex.iplagui.views.guis.tv.Misc;

import android.content.Context;
import android.support.v17.leanback.widget.PlaybackControlsRow;

public class PlayLiveAction extends  PlaybackControlsRow.MoreActions {

    public PlayLiveAction(Context context) {
        super(context);
        this.setId(987);
    }

}
