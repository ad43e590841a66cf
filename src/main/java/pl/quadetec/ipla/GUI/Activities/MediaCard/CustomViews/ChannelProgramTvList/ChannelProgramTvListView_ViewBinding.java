/*
 * Binds the recycler_view child of a ChannelProgramTvListView to its recyclerView field, and
 * clears that field again on unbind.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews.ChannelProgramTvList;

import android.view.View;

import android.support.v7.widget.RecyclerView;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class ChannelProgramTvListView_ViewBinding implements Unbinder {
    public ChannelProgramTvListView target;

    @UiThread
    public ChannelProgramTvListView_ViewBinding(ChannelProgramTvListView target) {
        // Passing the target as the source makes the lookup search inside the target view itself.
        this(target, target);
    }

    @UiThread
    public ChannelProgramTvListView_ViewBinding(ChannelProgramTvListView target, View source) {
        this.target = target;

        // Fails with an exception if no view with the recycler_view id is found under source.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelProgramTvListView target = this.target;
        // Because target is nulled just below, a second call to unbind throws here rather than
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
