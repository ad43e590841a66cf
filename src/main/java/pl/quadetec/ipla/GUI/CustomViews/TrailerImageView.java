/*
 * Sizes an image to its drawable's own aspect ratio, choosing the width itself and ignoring the
 * parent's measure specs. On a tablet in landscape the width is fixed at largeWidthDp; otherwise
 * it is a fraction of the screen width.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class TrailerImageView extends ImageView {
    private static final String TAG = "TrailerImageView";

    private static final boolean useFixedRatio = false;

    private static final float smallWidthRatio = 0.2857143F;
    private static final float largeWidthRatio = 0.2857143F;
    private static final int largeWidthDp = 200;
    private static final float thumbnailRatio = 0.7096728F;


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        try {
            Drawable imgDrawable = getDrawable();
            // With no drawable, the view takes no space until one is set.
            if (imgDrawable == null) {
                setMeasuredDimension(0, 0);
            } else {
                int w = imgDrawable.getIntrinsicWidth();
                int h = imgDrawable.getIntrinsicHeight();
                // The height is width / ratio. For example, a 1080-pixel screen gives a width of
                // round(1080 * 0.2857143) = 309, and a 400x300 drawable (ratio 1.333) gives a
                // height of round(231.75) = 232.
                float realThumbnailRatio = (float) w / h;

                if (!isTabletLayout()) {
                    int imageWidthPx = Math.round(ScreenUtils.getScreenWidth() * smallWidthRatio);
                    setMeasuredDimension(imageWidthPx, Math.round(imageWidthPx / realThumbnailRatio));
                } else {
                    int imageWidthPx = ScreenUtils.dpToPx(largeWidthDp);
                    setMeasuredDimension(imageWidthPx, Math.round(imageWidthPx / realThumbnailRatio));
                }
            }
        } catch (Throwable t) {
            // Any Throwable during the custom sizing falls back to ImageView's own measurement.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private static boolean isTabletLayout() {
        return ScreenUtils.isTablet() && ScreenUtils.getScreenWidth() > ScreenUtils.getScreenHeight();
    }

    public TrailerImageView(Context context) {
        super(context);
    }

    public TrailerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TrailerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
