/*
 * Adds the mobile activity's own bindings on top of the base binding: a touch listener on the
 * nested scroll view that calls the activity's onTouch, and the list of views hidden in
 * fullscreen. The base constructor runs first, so the base fields are bound before these. unbind
 * clears the mobile bindings and then calls the base unbind.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import android.annotation.SuppressLint;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class VodOverviewMobileActivity_ViewBinding extends VodOverviewBaseActivity_ViewBinding {
    /**
     * A separately typed reference to the same activity, nulled in unbind to mark this level as
     * cleared.
     */
    private VodOverviewMobileActivity target;

    private View nestedScrollView;

    @UiThread
    public VodOverviewMobileActivity_ViewBinding(VodOverviewMobileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public VodOverviewMobileActivity_ViewBinding(final VodOverviewMobileActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.activity_vod_overview_nested_scroll_view, "method 'onTouch'");
        nestedScrollView = view;
        // Every touch event goes to the activity's onTouch, whose return value decides whether the
        // scroll view also handles it.
        view.setOnTouchListener(new TouchClickListener(target));
        // Each of the three views is required, and the list order follows the @BindViews ids.
        target.mFullScreenHiddenViewList = Utils.listOf(
                Utils.findRequiredView(source, R.id.activity_vod_overview_title_bar_container, "field 'mFullScreenHiddenViewList'"),
                Utils.findRequiredView(source, R.id.activity_vod_overview_mobile_top_layout, "field 'mFullScreenHiddenViewList'"),
                Utils.findRequiredView(source, R.id.activity_vod_overview_mobile_bottom_layout, "field 'mFullScreenHiddenViewList'"));
    }

    @Override
    public void unbind() {
        VodOverviewMobileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFullScreenHiddenViewList = null;

        nestedScrollView.setOnTouchListener(null);
        nestedScrollView = null;

        // Called last, as @CallSuper requires; the base then clears its own fields and listeners.
        super.unbind();
    }


    /**
     * Non-static, so each instance also holds this binding as well as the activity.
     */
    private class TouchClickListener implements View.OnTouchListener {
        final VodOverviewMobileActivity activity;

        TouchClickListener(VodOverviewMobileActivity vodOverviewMobileActivity) {
            this.activity = vodOverviewMobileActivity;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return activity.onTouch(view, event);
        }
    }
}
