/*
 * Debounces clicks: a click within 600 ms of the previous one is dropped, and every click, dropped
 * or not, resets the timer.
 */
package pl.prinodex.iplagui.views.guis.listeners;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {

    public static final long DEBOUNCE_INTERVAL_MS = 600;

    public long lastClickTime;

    @Override
    public final void onClick(final View view) {
        long now = SystemClock.uptimeMillis();

        long millisSinceLastClick = now - lastClickTime;
        // For example, with clicks at 1000, 1400 and 2100 ms, the one at 1400 is dropped and the
        // one at 2100 passes.
        lastClickTime = now;

        if (millisSinceLastClick <= DEBOUNCE_INTERVAL_MS) return;

        onSingleClick(view);
    }

    public abstract void onSingleClick(final View view);
}
