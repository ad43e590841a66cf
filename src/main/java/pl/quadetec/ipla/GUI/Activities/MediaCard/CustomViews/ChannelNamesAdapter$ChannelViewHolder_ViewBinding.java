/*
 * ButterKnife binding that fills the title and padlock fields of a channel row holder from its
 * item view, then clears them on unbind. Both views are looked up by id as required views, so a
 * layout lacking either id fails at bind time. A second unbind throws.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class ChannelNamesAdapter$ChannelViewHolder_ViewBinding implements Unbinder {
    private ChannelNamesAdapter.ChannelViewHolder target;

    @UiThread
    public ChannelNamesAdapter$ChannelViewHolder_ViewBinding(ChannelNamesAdapter.ChannelViewHolder target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.channel_program_list_item_text, "field 'title'", TextView.class);
        target.padlock = Utils.findRequiredViewAsType(source, R.id.channel_program_list_padlock, "field 'padlock'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelNamesAdapter.ChannelViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the reference is what makes the null check above reject any later unbind call.
        this.target = null;

        target.title = null;
        target.padlock = null;
    }
}
