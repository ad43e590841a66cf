/*
 * Turns the raw sensor angle into a screen orientation relative to the device's natural
 * orientation and passes it to the subclass through applyOrientation(int). onOrientationChanged
 * buckets the angle into a quarter-turn index and reacts only when the index changes.
 * updateOrientation keeps the natural orientation for indices 0 and 2 and swaps portrait and
 * landscape for 1 and 3. The natural orientation is derived once from the display rotation and the
 * current configuration, then cached.
 */
package pl.quadetec.ipla.GUI.Activities.navigation;

import android.content.Context;
import android.content.res.Configuration;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.WindowManager;

import java.util.concurrent.locks.ReentrantLock;

public abstract class ScreenOrientationListener extends OrientationEventListener {
    public static final int DEFAULT = 0;
    /**
     * 0 marks the cache as unset; computeDefaultOrientation only returns ORIENTATION_PORTRAIT or
     * ORIENTATION_LANDSCAPE, so once filled the cache is never recomputed.
     */
    private volatile int cachedOrientation = DEFAULT;
    /**
     * Last quarter-turn index seen, or -1 before the first reading and while the angle lies
     * between two ranges.
     */
    public int currentOrientation = -1;
    private ReentrantLock lock = new ReentrantLock(true);
    private Context context;

    public ScreenOrientationListener(Context context) {
        super(context);
        this.context = context;
    }

    public ScreenOrientationListener(Context context, int rate) {
        super(context, rate);
        this.context = context;
    }

    private int getDefaultOrientation() {
        // The unset check is made outside the lock; the lock only serializes the write.
        if (cachedOrientation == DEFAULT) {
            lock.lock();
            cachedOrientation = computeDefaultOrientation(context);
            lock.unlock();
        }
        return cachedOrientation;
    }

    private int computeDefaultOrientation(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Configuration config = context.getResources().getConfiguration();
        int rotation = wm.getDefaultDisplay().getRotation();

        boolean landscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;

        boolean displayRotationIsVertical = rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180;

        // The natural orientation is landscape when the configuration disagrees with the
        // rotation's axis, e.g. ROTATION_90 with a portrait configuration, or ROTATION_0 with a
        // landscape one.
        if ((displayRotationIsVertical && landscape) || (!displayRotationIsVertical && !landscape)) {
            return Configuration.ORIENTATION_LANDSCAPE;
        }

        return Configuration.ORIENTATION_PORTRAIT;
    }

    public abstract void applyOrientation(int orientation);

    private void updateOrientation(int orientation) {
        int defaultOrientation = getDefaultOrientation();
        int newOrientation;

        // Example: on a portrait-natural device an angle of 90 gives index 1, which lands in the
        // else branch and applies ORIENTATION_LANDSCAPE.
        if (orientation == 0 || orientation == 2) {
            newOrientation = defaultOrientation;
        } else if (defaultOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            newOrientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            newOrientation = Configuration.ORIENTATION_LANDSCAPE;
        }

        applyOrientation(newOrientation);
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // map the angle to a quarter turn index, -1 between the ranges
        int newOrientation = -1;
        // Each range spans 60 degrees around a multiple of 90, leaving 30-degree gaps; 45 degrees,
        // for example, yields -1.
        if (orientation >= 330 || orientation < 30) {
            newOrientation = 0;
        } else if (orientation >= 60 && orientation < 120) {
            newOrientation = 1;
        } else if (orientation >= 150 && orientation < 210) {
            newOrientation = 2;
        } else if (orientation >= 240 && orientation < 300) {
            newOrientation = 3;
        }
        // ORIENTATION_UNKNOWN is reported when the device lies flat, and it is ignored.
        if (currentOrientation != newOrientation && orientation != ORIENTATION_UNKNOWN) {
            currentOrientation = newOrientation;
            // Entering a gap resets the index to -1 without applying anything, so returning to the
            // same quarter afterwards applies it again.
            if (currentOrientation != -1) {
                updateOrientation(currentOrientation);
            }
        }
    }
}
