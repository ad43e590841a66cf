/*
 * Binds the four platform ImageView fields of an AvailablePlatformsView by looking up resource ids
 * in a source view, and clears them again on unbind. Both steps must run on the UI thread.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import pl.quadetec.ipla.R;

public class AvailablePlatformsView_ViewBinding implements Unbinder {
    private AvailablePlatformsView target;

    @UiThread
    public AvailablePlatformsView_ViewBinding(AvailablePlatformsView target) {
        // Uses the target itself as the view that is searched for the ids.
        this(target, target);
    }

    @UiThread
    public AvailablePlatformsView_ViewBinding(AvailablePlatformsView target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing from the source or is not an
        // ImageView.
        target.mPcPlatformImageView = Utils.findRequiredViewAsType(source, R.id.platforms_pc_imageView, "field 'mPcPlatformImageView'", ImageView.class);
        target.mTvPlatformImageView = Utils.findRequiredViewAsType(source, R.id.platforms_tv_imageView, "field 'mTvPlatformImageView'", ImageView.class);
        target.mMobilePlatformImageView = Utils.findRequiredViewAsType(source, R.id.platforms_mobile_imageView, "field 'mMobilePlatformImageView'", ImageView.class);
        target.mStbPlatformImageView = Utils.findRequiredViewAsType(source, R.id.platforms_stb_imageView, "field 'mStbPlatformImageView'", ImageView.class);
    }

    /**
     * Can run only once, because the target reference is cleared first and a second call throws.
     * After this, the target's icon fields are null.
     */
    @CallSuper
    @Override
    public void unbind() {
        AvailablePlatformsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPcPlatformImageView = null;
        target.mTvPlatformImageView = null;
        target.mMobilePlatformImageView = null;
        target.mStbPlatformImageView = null;
    }
}
