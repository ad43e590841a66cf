package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The list that content fragments (grids, sections) show their media in.
 */
public class MediaContentRecyclerView extends RecyclerView {

    public MediaContentRecyclerView(Context context) {
        super(context);
    }

    public MediaContentRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
