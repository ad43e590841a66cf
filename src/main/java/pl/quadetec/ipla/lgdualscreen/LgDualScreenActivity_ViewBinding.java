/*
 * Connects LgDualScreenActivity's five @BindView fields and its show button to views under a
 * source root. Fields declared as plain View are looked up without a class argument, and the
 * others pass their concrete class. The show button is kept here so unbind can detach its
 * listener. unbind also nulls the activity's fields and throws on a second call. The one-argument
 * constructor searches the window's decor view, which is why the activity binds only after
 * setContentView.
 */
package pl.quadetec.ipla.lgdualscreen;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.lgdualscreen.viewpager.ViewPagerIndicator;

import app.client.core.lgdualscreen.ShowItemClickListener;

public class LgDualScreenActivity_ViewBinding implements Unbinder {
    public LgDualScreenActivity target;

    public View showButton;

    @UiThread
    public LgDualScreenActivity_ViewBinding(LgDualScreenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LgDualScreenActivity_ViewBinding(final LgDualScreenActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup carries a description naming the field it fills, so a failure identifies the
        // field.
        target.viewPager = Utils.c(source, R.id.lg_view_pager, "field 'viewPager'", ViewPager.class);
        target.viewPagerIndicator = Utils.c(source, R.id.lg_view_pager_indicator, "field 'viewPagerIndicator'", ViewPagerIndicator.class);
        target.viewPagerLayout = Utils.a(source, R.id.lg_view_pager_layout, "field 'viewPagerLayout'");
        target.playerFragmentContainer = Utils.c(source, R.id.lg_player_fragment_container, "field 'playerFragmentContainer'", FrameLayout.class);
        target.playerFragmentNonClickableLayer = Utils.a(source, R.id.lg_player_non_clickable_layer, "field 'playerFragmentNonClickableLayer'");
        view = Utils.a(source, R.id.lg_show_button, "method 'onShowItemClick'");
        showButton = view;
        // The listener gets both this binding and the activity. The description names
        // onShowItemClick, the activity's @OnClick handler for this id.
        view.setOnClickListener(new ShowItemClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        LgDualScreenActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first turns any repeated unbind into the exception above.
        this.target = null;

        target.viewPager = null;
        target.viewPagerIndicator = null;
        target.viewPagerLayout = null;
        target.playerFragmentContainer = null;
        target.playerFragmentNonClickableLayer = null;

        // The listener holds this binding and the activity, so it is detached from the button
        // before the reference is dropped.
        showButton.setOnClickListener(null);
        showButton = null;
    }
}
