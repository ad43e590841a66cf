/*
 * Butter Knife binding for the tablet activity. On top of the base binding, it looks up the player
 * layout, the player bottom layout, the portrait and landscape containers and the
 * orientation-aware block. It also routes nested scroll view touches to the activity's onTouch and
 * builds the five-view fullscreen-hidden list. Every lookup is required, so a layout missing any
 * of these ids fails during construction. unbind clears the same fields, removes the touch
 * listener and then calls the base unbind; calling it twice throws IllegalStateException.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.annotation.SuppressLint;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class LiveOverviewTabletActivity_ViewBinding extends LiveOverviewBaseActivity_ViewBinding {
    private LiveOverviewTabletActivity target;

    private View nestedScrollView;

    @UiThread
    public LiveOverviewTabletActivity_ViewBinding(LiveOverviewTabletActivity target) {
        // Uses the window's decor view as the search root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    @SuppressLint("ClickableViewAccessibility")
    public LiveOverviewTabletActivity_ViewBinding(final LiveOverviewTabletActivity target,
                                                  View source) {
        super(target, source);

        this.target = target;

        View view;
        // The player bottom layout and the landscape container are also in the hidden list, so
        // each of those views is reachable through two fields.
        target.mPlayerLayout = Utils.findRequiredView(source, R.id.activity_live_overview_player_layout, "field 'mPlayerLayout'");
        target.mPlayerBottomLayout = Utils.findRequiredView(source, R.id.activity_live_overview_tablet_player_bottom_layout, "field 'mPlayerBottomLayout'");
        // findRequiredViewAsType also checks that the view is a RelativeLayout and throws
        // otherwise.
        target.mPortraitVisibleLayout = Utils.findRequiredViewAsType(source, R.id.activity_live_overview_tablet_portrait_layout, "field 'mPortraitVisibleLayout'", RelativeLayout.class);
        target.mLandscapeVisibleLayout = Utils.findRequiredViewAsType(source, R.id.activity_live_overview_tablet_landscape_layout, "field 'mLandscapeVisibleLayout'", RelativeLayout.class);
        target.mOrientationAwareLayoutPart = Utils.findRequiredView(source, R.id.activity_live_overview_tablet_orientation_aware_part, "field 'mOrientationAwareLayoutPart'");
        view = Utils.findRequiredView(source, R.id.activity_live_overview_nested_scroll_view, "method 'onTouch'");
        nestedScrollView = view;
        // The anonymous listener captures target, which is why unbind removes it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        target.mFullScreenHiddenViewList = Utils.listOf(
            Utils.findRequiredView(source, R.id.activity_live_overview_title_bar_container, "field 'mFullScreenHiddenViewList'"),
            Utils.findRequiredView(source, R.id.activity_live_overview_tablet_landscape_layout, "field 'mFullScreenHiddenViewList'"),
            Utils.findRequiredView(source, R.id.activity_live_overview_tablet_top_layout, "field 'mFullScreenHiddenViewList'"),
            Utils.findRequiredView(source, R.id.activity_live_overview_tablet_bottom_layout, "field 'mFullScreenHiddenViewList'"),
            Utils.findRequiredView(source, R.id.activity_live_overview_tablet_player_bottom_layout, "field 'mFullScreenHiddenViewList'"));
    }

    @Override
    public void unbind() {
        LiveOverviewTabletActivity target = this.target;
        // Clearing target first marks the binding as used up, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPlayerLayout = null;
        target.mPlayerBottomLayout = null;
        target.mPortraitVisibleLayout = null;
        target.mLandscapeVisibleLayout = null;
        target.mOrientationAwareLayoutPart = null;
        target.mFullScreenHiddenViewList = null;

        nestedScrollView.setOnTouchListener(null);
        nestedScrollView = null;

        // The base unbind runs last, after this class's own fields are cleared.
        super.unbind();
    }
}
