/*
 * An indeterminate progress bar whose spinner is replaced by the app's wheel animation drawable in
 * every constructor.
 */
package pl.prinodex.iplacast.GUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import pl.prinodex.iplacast.R;

public class LoadingWheel extends ProgressBar {

    /**
     * Initialized before the constructor body runs, so setIplaWheelAnimation can read it right
     * after super returns.
     */
    private int wheelAnimationRes = R.drawable.loading_wheel_animation;

    public LoadingWheel(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIplaWheelAnimation(context);
    }

    public LoadingWheel(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setIplaWheelAnimation(context);
    }

    public LoadingWheel(final Context context) {
        super(context);
        setIplaWheelAnimation(context);
    }

    /**
     * Applies only when the view already has layout params; without them, and on any error,
     * nothing changes.
     */
    private void setSize(int width, int height) {
        try {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = width;
                layoutParams.height = height;
                setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            // ignored
        }
    }

    private void setIplaWheelAnimation(final Context context) {
        // Indeterminate mode is set so the bar shows the looping drawable instead of a progress
        // fraction.
        setIndeterminate(true);
        setIndeterminateDrawable(context.getResources().getDrawable(wheelAnimationRes));
    }

}
