/*
 * Binds the tablet-only views of the VOD screen onto the activity's fields after the base binding
 * has bound the shared ones, and attaches a touch listener to the nested scroll view. unbind()
 * clears the same fields and that listener, then hands over to the base class, so a binding can be
 * unbound only once.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.annotation.SuppressLint;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

/**
 * Holds tablet-specific views used by Activity.
 */
public class VodOverviewTabletActivity_ViewBinding extends VodOverviewBaseActivity_ViewBinding {
    /**
     * Set to null by unbind(). A null value marks the binding as cleared.
     */
    private VodOverviewTabletActivity target;

    /**
     * Kept so unbind() can remove the touch listener set in the constructor.
     */
    private View nestedScrollView;

    /**
     * Binds against the window's decor view, so every id is looked up across the whole activity
     * content.
     */
    @UiThread
    public VodOverviewTabletActivity_ViewBinding(VodOverviewTabletActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public VodOverviewTabletActivity_ViewBinding(VodOverviewTabletActivity target, View source) {
        // The base binding runs first, so the shared fields are already set before the tablet ones
        // are bound.
        super(target, source);

        this.target = target;

        // Utils.findRequiredView throws IllegalStateException when the id is missing under source.
        // The quoted text names the field in that message.
        target.mPlayerLayout = Utils.findRequiredView(source, R.id.activity_vod_overview_player_layout, "field 'mPlayerLayout'");
        target.mPlayerBottomLayout = Utils.findRequiredView(source, R.id.activity_vod_overview_tablet_player_bottom_layout, "field 'mPlayerBottomLayout'");
        target.mPortraitVisibleLayout = Utils.findRequiredViewAsType(source, R.id.activity_vod_overview_tablet_portrait_layout, "field 'mPortraitVisibleLayout'", RelativeLayout.class);
        target.mLandscapeVisibleLayout = Utils.findRequiredViewAsType(source, R.id.activity_vod_overview_tablet_landscape_layout, "field 'mLandscapeVisibleLayout'", RelativeLayout.class);
        target.mOrientationAwareLayoutPart = Utils.findRequiredView(source, R.id.activity_vod_overview_tablet_orientation_aware_part, "field 'mOrientationAwareLayoutPart'");

        nestedScrollView = Utils.findRequiredView(source, R.id.activity_vod_overview_nested_scroll_view, "method 'onTouch'");
        nestedScrollView.setOnTouchListener(new TabletTouchListener(this, target));

        // The landscape and player bottom layouts bound above are the same view objects collected
        // here into mFullScreenHiddenViewList, alongside the title bar, top and bottom layouts.
        target.mFullScreenHiddenViewList = Utils.listOf(
                Utils.findRequiredView(source, R.id.activity_vod_overview_title_bar_container, "field 'mFullScreenHiddenViewList'"),
                Utils.findRequiredView(source, R.id.activity_vod_overview_tablet_landscape_layout, "field 'mFullScreenHiddenViewList'"),
                Utils.findRequiredView(source, R.id.activity_vod_overview_tablet_top_layout, "field 'mFullScreenHiddenViewList'"),
                Utils.findRequiredView(source, R.id.activity_vod_overview_tablet_bottom_layout, "field 'mFullScreenHiddenViewList'"),
                Utils.findRequiredView(source, R.id.activity_vod_overview_tablet_player_bottom_layout, "field 'mFullScreenHiddenViewList'"));
    }

    @Override
    public void unbind() {
        VodOverviewTabletActivity target = this.target;
        // A second unbind() finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mPlayerLayout = null;
        target.mPlayerBottomLayout = null;
        target.mPortraitVisibleLayout = null;
        target.mLandscapeVisibleLayout = null;
        target.mOrientationAwareLayoutPart = null;
        target.mFullScreenHiddenViewList = null;

        // Removing the listener drops the scroll view's reference to the TabletTouchListener,
        // which was built with this binding and the activity.
        nestedScrollView.setOnTouchListener(null);
        nestedScrollView = null;

        // Base fields are cleared last, the reverse of the constructor's order.
        super.unbind();
    }
}
