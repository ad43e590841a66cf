package pl.prinodex.iplagui.views.guis.tv.Misc;

import android.content.Context;
import android.support.v17.leanback.widget.Bb;

public class PlayLiveAction extends  Bb.d_2 {

    public PlayLiveAction(Context context) {
        super(context);
        // A fixed id that differs from TvProgramAction's, so the two can be told apart by id.
        this.setId(987);
    }

}
