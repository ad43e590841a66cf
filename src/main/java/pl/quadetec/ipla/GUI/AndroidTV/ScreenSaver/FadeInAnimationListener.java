/*
 * Listens to the crossfade's fade-in on the secondary view. While the fade runs, the secondary
 * view is shown over the target. When the fade ends, the new drawable moves onto the target view,
 * the secondary view is hidden, and the target starts a linear zoom that lasts the configured zoom
 * duration.
 */
package pl.quadetec.ipla.GUI.AndroidTV.ScreenSaver;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import pl.quadetec.ipla.Common.AppConfig;

class FadeInAnimationListener implements Animation.AnimationListener {
    final CrossfadeRunnable owner;

    FadeInAnimationListener(CrossfadeRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.imageView.setImageDrawable(this.owner.drawable);
        this.owner.fragment.secondaryImageSwitcher.setVisibility(View.INVISIBLE);
        // Zooms from 100% to 120% around the view's centre (0.5 is half the width or height).
        ScaleAnimation zoom = new ScaleAnimation(1.0F, 1.2F, 1.0F, 1.2F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        zoom.setInterpolator(new LinearInterpolator());
        zoom.setDuration((int) AppConfig.SCREENSAVER_ZOOM_DURATION);
        this.owner.imageView.startAnimation(zoom);
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
        // Making the view visible at the start keeps the incoming image on screen from the first
        // frame of the fade.
        this.owner.fragment.secondaryImageSwitcher.setVisibility(View.VISIBLE);
    }
}
