package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.ChannelProgramTvList;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import b.a.V;
import b.a.i_2;

import butterknife.Unbinder;

import d.a.f_2;

import pl.quadetec.ipla.R;

/**
 * Clears the bound view reference on unbind. A second unbind throws.
 */
public class ChannelProgramTvListView_ViewBinding implements Unbinder {
    public ChannelProgramTvListView target;

    @V
    public ChannelProgramTvListView_ViewBinding(ChannelProgramTvListView target) {
        // Uses the target view itself as the root to search for the bound children.
        this(target, target);
    }

    @V
    public ChannelProgramTvListView_ViewBinding(ChannelProgramTvListView target, View source) {
        this.target = target;

        target.recyclerView = f_2.c(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @i_2
    public void unbind() {
        ChannelProgramTvListView target = this.target;
        // Catches a double unbind; the null target marks bindings as already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
