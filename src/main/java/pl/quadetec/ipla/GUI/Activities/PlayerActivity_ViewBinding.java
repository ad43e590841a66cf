/*
 * Binds PlayerActivity's player container field and routes touches on the root view to a
 * PlayerTouchListener built with this binding and the activity. Both views are required, so a
 * missing id makes the constructor throw. unbind clears the field and the listener and throws if
 * called twice.
 */
package pl.quadetec.ipla.GUI.Activities;

import android.annotation.SuppressLint;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import pl.quadetec.ipla.R;

public class PlayerActivity_ViewBinding implements Unbinder {
    private PlayerActivity target;
    private View playerView;

    @UiThread
    public PlayerActivity_ViewBinding(PlayerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Lint's ClickableViewAccessibility warning is suppressed because a touch listener is set on
     * the root view.
     */
    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public PlayerActivity_ViewBinding(final PlayerActivity target, View source) {
        this.target = target;

        target.mPlayerFrameLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.activity_player_player_container, "field 'mPlayerFrameLayout'", FrameLayout.class);
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.activity_player_rootView, "method 'onTouch'");
        playerView = view;
        view.setOnTouchListener(new PlayerTouchListener(this, target));
    }

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        PlayerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // The field is nulled before the listener is removed; the binding keeps its own reference
        // to the root view for that step.
        target.mPlayerFrameLayout = null;

        playerView.setOnTouchListener(null);
        playerView = null;
    }
}
