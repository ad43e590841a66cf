/*
 * Butter Knife binding for the mobile activity. After the base binding, it routes touches on the
 * nested scroll view to the activity's onTouch and fills the fullscreen-hidden list with three
 * required views. unbind clears only these, then delegates to the base unbind; a second unbind
 * throws IllegalStateException.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.Live;

import android.annotation.SuppressLint;
import android.support.annotation.UiThread;
import android.view.MotionEvent;
import android.view.View;

import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class LiveOverviewMobileActivity_ViewBinding extends LiveOverviewBaseActivity_ViewBinding {
    private LiveOverviewMobileActivity target;

    private View nestedScrollView;

    @UiThread
    public LiveOverviewMobileActivity_ViewBinding(LiveOverviewMobileActivity target) {
        // Searches from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public LiveOverviewMobileActivity_ViewBinding(final LiveOverviewMobileActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is absent; the text names the bound method in that
        // error.
        view = Utils.findRequiredView(source, R.id.activity_live_overview_nested_scroll_view, "method 'onTouch'");
        nestedScrollView = view;
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return target.onTouch(v, event);
            }
        });
        target.mFullScreenHiddenViewList = Utils.listOf(
            Utils.findRequiredView(source, R.id.activity_live_overview_title_bar_container, "field 'mFullScreenHiddenViewList'"),
            Utils.findRequiredView(source, R.id.activity_live_overview_mobile_top_layout, "field 'mFullScreenHiddenViewList'"),
            Utils.findRequiredView(source, R.id.activity_live_overview_mobile_bottom_layout, "field 'mFullScreenHiddenViewList'"));
    }

    @Override
    public void unbind() {
        LiveOverviewMobileActivity target = this.target;
        // The target field doubles as the bound flag; clearing it first makes any repeated unbind
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFullScreenHiddenViewList = null;

        // Removing the listener stops the scroll view from calling into the activity after unbind.
        nestedScrollView.setOnTouchListener(null);
        nestedScrollView = null;

        super.unbind();
    }
}
