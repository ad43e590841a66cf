/*
 * Listens to the plain fade-in used when no crossfade is possible. It does nothing at start or
 * repeat. Once the fade ends, it starts the same linear zoom from 100% to 120% around the centre
 * of the target view, lasting the configured zoom duration. Unlike the crossfade listener, it
 * never touches the secondary view.
 */
package pl.quadetec.ipla.GUI.AndroidTV.ScreenSaver;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import pl.quadetec.ipla.Common.AppConfig;

class FadeOutAnimationListener implements Animation.AnimationListener {
    final CrossfadeRunnable owner;

    FadeOutAnimationListener(CrossfadeRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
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
    }
}
