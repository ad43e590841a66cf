/*
 * Assigns LgChannelMediaCardActivity.fragmentContainer from the view tree under the id
 * lg_channel_fragment_container and clears it again in unbind. The one-argument constructor uses
 * the activity window's decor view as the source. unbind works once: target is nulled on the first
 * call, so a second call throws IllegalStateException.
 */
package pl.quadetec.ipla.lgdualscreen.mediacard;

import android.view.View;
import android.widget.RelativeLayout;

import b.a.V;
import b.a.i_2;

import butterknife.Unbinder;

import d.a.f_2;

import pl.quadetec.ipla.R;

public class LgChannelMediaCardActivity_ViewBinding implements Unbinder {
    public LgChannelMediaCardActivity target;

    @V
    public LgChannelMediaCardActivity_ViewBinding(LgChannelMediaCardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @V
    public LgChannelMediaCardActivity_ViewBinding(LgChannelMediaCardActivity target, View source) {
        this.target = target;

        target.fragmentContainer = f_2.c(source, R.id.lg_channel_fragment_container, "field 'fragmentContainer'", RelativeLayout.class);
    }

    @Override
    @i_2
    public void unbind() {
        LgChannelMediaCardActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.fragmentContainer = null;
    }
}
