package pl.prinodex.iplagui.views.guis.tv.Misc;

import android.content.Context;
import android.support.v17.leanback.widget.Bb;

public class TvProgramAction extends  Bb.d_2 {

    public TvProgramAction(Context context) {
        super(context);
        // A fixed id that differs from PlayLiveAction's.
        this.setId(7890);
    }

}
