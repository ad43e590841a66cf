/*
 * Runs on the UI thread to switch the screensaver to a new drawable with a fade. When the target
 * view already shows an image and the secondary view exists, the target fades out while the
 * secondary view fades in with the new drawable, and a listener then moves the drawable onto the
 * target and starts its zoom. Otherwise the target fades in with the new drawable itself, and a
 * listener starts the zoom when that fade ends.
 */
package pl.quadetec.ipla.GUI.AndroidTV.ScreenSaver;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import pl.quadetec.ipla.Common.AppConfig;

class CrossfadeRunnable implements Runnable {
    final Drawable drawable;
    final ScreenSaverFragment fragment;
    final ImageView imageView;

    CrossfadeRunnable(ScreenSaverFragment fragment, ImageView imageView, Drawable drawable) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.drawable = drawable;
    }

    @Override
    public void run()
    {
        try {
            long duration = AppConfig.SCREENSAVER_FADE_DURATION;
            // The crossfade needs both an existing image to fade from and the secondary view to
            // fade the new image in; anything else takes the plain fade-in branch.
            if (this.imageView != null && this.imageView.getDrawable() != null && this.fragment.secondaryImageSwitcher != null) {
                AlphaAnimation fadeOut = new AlphaAnimation(1.0F, 0.0F);
                fadeOut.setInterpolator(new DecelerateInterpolator());
                fadeOut.setDuration(duration);
                this.imageView.startAnimation(fadeOut);
                this.imageView.setImageDrawable(this.imageView.getDrawable());
                AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
                fadeIn.setInterpolator(new DecelerateInterpolator());
                fadeIn.setDuration(duration);
                if (this.fragment.secondaryImageSwitcher != null) {
                    this.fragment.secondaryImageSwitcher.startAnimation(fadeIn);
                    this.fragment.secondaryImageSwitcher.setImageDrawable(this.drawable);
                }
                // Attaching the listener after startAnimation still works, because the view starts
                // the animation on its next draw, after this method returns.
                fadeIn.setAnimationListener(new FadeInAnimationListener(this));
            } else {
                AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
                fadeIn.setInterpolator(new DecelerateInterpolator());
                fadeIn.setDuration(duration);
                // With no target view the animation is created but never started, so its listener
                // never fires and no zoom follows.
                if (this.imageView != null) {
                    this.imageView.startAnimation(fadeIn);
                    this.imageView.setImageDrawable(this.drawable);
                }
                fadeIn.setAnimationListener(new FadeOutAnimationListener(this));
            }
            return;
        } catch (Throwable e) {
            return;
        }
    }
}
