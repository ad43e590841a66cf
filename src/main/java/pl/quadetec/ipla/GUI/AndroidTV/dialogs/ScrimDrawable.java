/*
 * LayerDrawable with the bitmap below and a solid colour on top, drawn in array order. The
 * overlay's alpha replaces the colour's own, and the one-argument constructor uses black at 125 of
 * 255, about 49% opacity.
 */
package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;

public class ScrimDrawable extends LayerDrawable {
    public ScrimDrawable(@NonNull Bitmap bitmap) {
        this(bitmap, Color.BLACK, 125);
    }

    /**
     * Static because it runs inside the super(...) argument, before the instance exists.
     */
    private static Drawable[] buildLayers(@NonNull Bitmap bitmap, int scrimColor, int alpha) {
        Drawable bitmapDrawable = new BitmapDrawable(bitmap);
        // Keeps only the colour's RGB: a red input of any alpha, given alpha 64, becomes
        // 0x40FF0000.
        int scrimColorWithAlpha = Color.argb(alpha, Color.red(scrimColor), Color.green(scrimColor), Color.blue(scrimColor));
        Drawable scrim = new ColorDrawable(scrimColorWithAlpha);
        return new Drawable[]{bitmapDrawable, scrim};
    }

    public ScrimDrawable(@NonNull Bitmap bitmap, int scrimColor, int alpha) {
        super(buildLayers(bitmap, scrimColor, alpha));
    }
}
