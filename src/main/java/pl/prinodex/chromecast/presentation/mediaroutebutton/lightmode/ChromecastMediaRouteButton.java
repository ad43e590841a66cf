/*
 * Light-mode variant of the tinted Cast button: the indicator is black while idle and takes the
 * shared activated color from resources while casting is active.
 */
package pl.prinodex.chromecast.presentation.mediaroutebutton.lightmode;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import pl.prinodex.chromecast.R;
import pl.prinodex.chromecast.presentation.mediaroutebutton.CustomMediaRouteButton;

public class ChromecastMediaRouteButton extends CustomMediaRouteButton {
    public ChromecastMediaRouteButton(Context ctx) {
        super(ctx);
    }

    public ChromecastMediaRouteButton(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public ChromecastMediaRouteButton(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    @Override
    public int getDefaultTint() {
        // Only this idle color differs from the dark-mode class, which returns white.
        return Color.BLACK;
    }

    @Override
    public int getActivatedTint() {
        return this.getContext().getResources().getColor(R.color.chromecast_media_route_button_activated_tint);
    }
}
