/*
 * Builds a loading-placeholder bitmap of a requested size. It takes the layered placeholder
 * drawable and sets the base layer 1 pixel in from every edge. The next layer is centred and
 * scaled to 22% of the shorter side, keeping the icon's height-to-width ratio. The result is drawn
 * into an RGB_565 bitmap. Null comes back when either dimension is zero or negative, or when
 * drawing fails.
 */
package pl.quadetec.ipla.Common.Thumbnails;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;

public class PlaceholderBitmapFactory {

    private static final int PLACEHOLDER_RES = R.drawable.loading_image_placeholder;
	private static final int BASE_LAYER_INDEX = 1;

	/**
	 * parseResolution must return at least two elements; dims[0] is the width and dims[1] the
	 * height.
	 */
	public static Bitmap createPlaceholder(String resolution) {
		int[] dims = IplaTextUtils.parseResolution(resolution);
		return createPlaceholder(dims[0], dims[1]);
	}

    public static Bitmap createPlaceholder(int width, int height) {

	    Bitmap bitmap = null;
	    if (width > 0 && height > 0) {
		    int defaultSize = PLACEHOLDER_RES;

		    LayerDrawable layerDrawable = (LayerDrawable) IplaProcess.getInstance().getResources().getDrawable(R.drawable.loading_placeholder_layer);

		    int phSize = width < height ? width : height;
		    int placeholderWidth = IplaProcess.getInstance().getResources().getDrawable(defaultSize).getIntrinsicWidth();
		    int placeholderHeight = IplaProcess.getInstance().getResources().getDrawable(defaultSize).getIntrinsicHeight();
		    // Height over width of the icon drawable, for example 0.5 for a 100x50 icon.
		    float placeholderRatio = (float) placeholderHeight / placeholderWidth;

		    final float resize = 0.22f;

		    float placeholderWidthTweaked = resize * phSize;
		    float placeholderHeightTweaked = placeholderWidthTweaked * placeholderRatio;

		    // Example for 400x300 with a 100x50 icon: the shorter side is 300, so the icon is 66
		    // by 33. insetLeft is 200 - 33 = 167 and insetTop is (int) 133.5 = 133. width / 2 is
		    // integer division, so an odd width such as 401 halves to 200.
		    int insetLeft = (int) (width / 2 - placeholderWidthTweaked / 2);
		    int insetTop = (int) (height / 2 - placeholderHeightTweaked / 2);

		    layerDrawable.setLayerInset(BASE_LAYER_INDEX, 1, 1, 1, 1);

		    // Equal left/right and top/bottom insets centre the icon. The layer drawable needs a
		    // layer at index BASE_LAYER_INDEX + 1, which is 2.
		    layerDrawable.setLayerInset(BASE_LAYER_INDEX + 1, insetLeft, insetTop, insetLeft, insetTop);

		    bitmap = drawToBitmap(layerDrawable, width, height);
	    }
	    return bitmap;
    }

	/**
	 * Catches Exception and OutOfMemoryError together, so a failed allocation or draw gives null
	 * instead of throwing. RGB_565 has no alpha channel.
	 */
	private static Bitmap drawToBitmap(Drawable drawable, int width, int height) {
		Bitmap bitmap = null;
		try {
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

			// Bounds are set to the full bitmap before drawing so the layer insets are measured
			// from these edges.
			drawable.setBounds(0, 0, width, height);
			drawable.draw(new Canvas(bitmap));
		} catch (Exception | OutOfMemoryError ex) {
			bitmap = null;
		}

		return bitmap;
	}
}
