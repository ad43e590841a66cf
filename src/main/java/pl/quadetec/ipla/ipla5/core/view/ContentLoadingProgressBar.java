/*
 * Progress bar that waits 500 ms before appearing and, once visible, stays up for at least 500 ms.
 * A show followed by a hide within the delay therefore leaves it hidden. isShowing holds the
 * requested state, while startTime holds when the bar actually appeared, or -1 if it has not. show
 * and hide post or cancel the delayedShow and delayedHide runnables, and the attach and detach
 * callbacks reconcile any pending work.
 */
package pl.quadetec.ipla.ipla5.core.view;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

public class ContentLoadingProgressBar extends ProgressBar {
    public static final long MIN_SHOW_TIME_MS = 500;
    public static final long MIN_DELAY_MS = 500;

    public boolean mAttached = false;

    /**
     * -1 means delayedShow has not made the bar visible; any other value is the uptime at which it
     * appeared.
     */
    public long startTime = -1;
    public boolean isShowing;

    public ContentLoadingProgressBar(Context context) {
        super(context);
        initShowingState();
    }

    public ContentLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initShowingState();
    }

    public ContentLoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initShowingState();
    }

    private void initShowingState() {
        // The initial requested state comes from the inflated visibility. Such a bar has startTime
        // -1, so a later hide removes it at once.
        isShowing = (getVisibility() == VISIBLE);
    }

    public void setLoading(boolean loading) {
        if (loading) {
            show();
        } else {
            hide();
        }
    }

    // Hides the bar once its minimum show time has passed.
    public final Runnable delayedHide = () -> {
        startTime = -1;
        setVisibility(View.GONE);
    };

    // Shows the bar after the initial delay and remembers when it appeared.
    public final Runnable delayedShow = () -> {
        startTime = SystemClock.uptimeMillis();
        setVisibility(View.VISIBLE);
    };

    public void hide() {

        if (isShowing) {
            isShowing = false;
            if (mAttached) {
                removeCallbacks(delayedShow);
            }
            long diff = SystemClock.uptimeMillis() - startTime;
            // Example: hiding 200 ms after the bar appeared gives diff 200, so delayedHide runs
            // 300 ms later. If the bar never appeared (startTime -1), it goes GONE at once.
            if (startTime != -1 && diff < MIN_SHOW_TIME_MS) {
                postDelayed(delayedHide, MIN_SHOW_TIME_MS - diff);
            } else {
                setVisibility(View.GONE);
                startTime = -1;
            }
        }
    }

    public void show() {
        if (!isShowing) {
            isShowing = true;
            if (mAttached) {
                removeCallbacks(delayedHide);
                // A bar that is already visible with a pending hide only has the hide cancelled,
                // and stays up without a new delay.
                if (startTime == -1) {
                    postDelayed(delayedShow, MIN_DELAY_MS);
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttached = true;
        // A show requested while detached starts here, with the usual delay.
        if (isShowing && getVisibility() != VISIBLE) {
            postDelayed(delayedShow, MIN_DELAY_MS);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
        removeCallbacks(delayedHide);
        removeCallbacks(delayedShow);
        // The pending delayedHide was just cancelled, so a bar that was asked to hide but is still
        // visible is hidden now.
        if (!isShowing && startTime != -1) {
            setVisibility(View.GONE);
        }
        startTime = -1;
    }
}
