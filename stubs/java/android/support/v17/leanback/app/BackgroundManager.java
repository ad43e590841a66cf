// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.app;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Window;

import java.util.WeakHashMap;

/** Keeps one background per activity and draws it on the activity's window. */
public final class BackgroundManager {
    private static final WeakHashMap<Activity, BackgroundManager> INSTANCES = new WeakHashMap<>();

    private final Activity activity;
    private Window window;
    private Drawable drawable;
    private int color;
    private boolean autoReleaseOnStop = true;
    private final Drawable themeDrawable;

    private BackgroundManager(Activity activity) {
        this.activity = activity;
        // As the library does: with no drawable and no colour set, the theme's window background shows.
        TypedArray ta = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowBackground});
        themeDrawable = ta.getDrawable(0);
        ta.recycle();
    }

    public static BackgroundManager getInstance(Activity activity) {
        BackgroundManager manager = INSTANCES.get(activity);
        if (manager == null) {
            manager = new BackgroundManager(activity);
            INSTANCES.put(activity, manager);
        }
        return manager;
    }

    public void attach(Window window) {
        if (this.window != null)
            throw new IllegalStateException("Already attached to " + this.window);
        this.window = window;
        apply();
    }

    public void attachToView(android.view.View sceneRoot) {
        // sceneRoot is ignored and the background goes to the activity's window, while leanback
        // draws it in the given view.
        attach(activity.getWindow());
    }

    public boolean isAttached() {
        return window != null;
    }

    public void release() {
        drawable = null;
        window = null;
        INSTANCES.remove(activity);
    }

    public void setColor(int color) {
        this.color = color;
        this.drawable = null;
        apply();
    }

    public int getColor() {
        return color;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        apply();
    }

    public Drawable getDrawable() {
        return drawable != null ? drawable : new ColorDrawable(color);
    }

    public void setBitmap(Bitmap bitmap) {
        setDrawable(bitmap == null ? null : new BitmapDrawable(activity.getResources(), bitmap));
    }

    public void clearDrawable() {
        setDrawable(null);
    }

    public Drawable getDefaultDimLayer() {
        return new ColorDrawable(0x99000000);
    }

    /**
     * This only stores the flag: nothing here releases the manager when the activity stops, unlike
     * leanback, which does so when this is true.
     */
    public void setAutoReleaseOnStop(boolean autoReleaseOnStop) {
        this.autoReleaseOnStop = autoReleaseOnStop;
    }

    public boolean isAutoReleaseOnStop() {
        return autoReleaseOnStop;
    }

    private void apply() {
        // Changes show at once, while leanback fades to the new background.
        if (window != null)
            window.setBackgroundDrawable(drawable != null ? drawable
                    : color == 0 && themeDrawable != null ? themeDrawable : new ColorDrawable(color));
    }
}
