/*
 * Sizes image views for thumbnails and loads them through Universal Image Loader, showing a
 * same-size placeholder bitmap while loading. Placeholders live in one static map keyed by
 * IplaTextUtils.formatDimensions text. initCache fills the map lazily with three standard sizes
 * from MediaDimensionUtils, and it grows by one entry for each new size requested. The same Bitmap
 * object is handed to every caller asking for that size. Helpers also cut a bitmap into horizontal
 * strips.
 */
package pl.quadetec.ipla.Utils.Android;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.quadetec.ipla.Common.Thumbnails.PlaceholderBitmapFactory;
import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;
import pl.quadetec.ipla.GUI.CustomViews.media.MediaDimensionUtils;
import pl.quadetec.ipla.General.IplaProcess;

public class ThumbnailImageUtils
{
    /**
     * Entries are only ever added, and initCache replaces the whole map. The map is accessed
     * without locking.
     */
    private static Map<String, Bitmap> thumbnailCache;

    public static void showThumbnail(ImageView imageView, Thumbnail thumbnail, int widthInPixels)
    {
        showThumbnailSized(imageView, thumbnail, widthInPixels, false);
    }

    public static List<Bitmap> splitIntoQuarters(Bitmap bitmap)
    {
        List<Bitmap> bitmaps = new ArrayList<>(3);

        int width = bitmap.getWidth();
        // getHeight() / 4 is integer division before the float cast. For a height of 402, each
        // part is 100 rows and the last 2 rows are dropped.
        float heightPerPart = bitmap.getHeight() / 4;

        for (int i = 0; i < 4; i++)
        {
            // The third quarter is skipped, so only three strips come back. With a part height of
            // 100 they start at y = 0, 100 and 300.
            if(i == 2)
            {
                continue;
            }
            int y = (int) ((float) i * heightPerPart);
            bitmaps.add(Bitmap.createBitmap(bitmap, 0, y, width, (int) heightPerPart));
        }
        return bitmaps;
    }

    public static void showThumbnailSized(ImageView
                                                  imageView, Thumbnail thumbnail, int widthInPixels, boolean useFisheyeAsDefaultImage)
    {
        if (thumbnail == null)
        {
            return;
        }

        double aspectRatio = thumbnail.getDefaultAspectRatio();
        int height;

        if(useFisheyeAsDefaultImage)
        {
            // Fisheye mode forces a fixed 1.77 ratio for the first size guess; width 320 gives
            // height 180.
            aspectRatio = 1.77;
        }

        height = (int) ((double) widthInPixels / aspectRatio);
        String url = thumbnail.getUrl(widthInPixels, height, false);

        // The URL may point at a different size than asked for. The ratio of its real resolution
        // recomputes the height the view finally gets.
        int[] resolution = thumbnail.getSizeForUrl(url);
        double ratio = thumbnail.getRatioForKey(String.format("%sx%s", resolution[0], resolution[1]));
        height = (int) ((double) widthInPixels / ratio);

        // Changes the existing layout params in place, so the view must already have layout
        // params.
        imageView.getLayoutParams().width = widthInPixels;
        imageView.getLayoutParams().height = height;

        // Uses the placeholder for the final width and height, shared through the cache.
        BitmapDrawable bitmapDrawable = new BitmapDrawable(IplaProcess.getInstance().getResources(),
                getOrCreateBitmap(widthInPixels, height));

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(bitmapDrawable)
                .build();

        // Posting to the main looper lets this method be called off the UI thread; the load itself
        // starts on the main thread.
        new Handler(Looper.getMainLooper()).post(new DisplayImageTask(
                url,
                imageView,
                options));
    }

    public static Bitmap getThumbnailBitmap(int width, int height)
    {
        return getOrCreateBitmap(width, height);
    }

    public static List<Bitmap> splitIntoThirds(Bitmap bitmap)
    {
        List<Bitmap> bitmaps = new ArrayList<>(3);

        int width = bitmap.getWidth();
        // Same integer division applies: a height of 301 gives 100-row strips at y = 0, 100 and
        // 200, dropping the last row.
        float heightPerPart = bitmap.getHeight() / 3;

        for (int i = 0; i < 3; i++)
        {
            int y = (int) ((float) i * heightPerPart);
            bitmaps.add(Bitmap.createBitmap(bitmap, 0, y, width, (int) heightPerPart));
        }
        return bitmaps;
    }

    public static void initCache()
    {
        // Makes sure the standard sizes are computed before they are used as keys.
        if(! MediaDimensionUtils.dimensionsReady)
        {
            MediaDimensionUtils.initialize();
        }

        thumbnailCache = new HashMap<>();

        thumbnailCache.put(
                MediaDimensionUtils.getRatioImageSize(),
                PlaceholderBitmapFactory.createPlaceholder(MediaDimensionUtils.getRatioImageSize()));
        thumbnailCache.put(
                MediaDimensionUtils.getPosterImageSize(),
                PlaceholderBitmapFactory.createPlaceholder(MediaDimensionUtils.getPosterImageSize()));
        thumbnailCache.put(
                MediaDimensionUtils.getSquareImageSize(),
                PlaceholderBitmapFactory.createPlaceholder(MediaDimensionUtils.getSquareImageSize()));
    }

    public static Bitmap getThumbnailBitmapByKey(String key)
    {
        // The key is parsed back into width and height, so it must be in a form
        // IplaTextUtils.parseResolution accepts.
        int[] dimensions = IplaTextUtils.parseResolution(key);
        return getOrCreateBitmap(dimensions[0], dimensions[1]);
    }

    public static Bitmap getOrCreateBitmap(int width, int height)
    {
        if(thumbnailCache == null)
        {
            initCache();
        }

        // A miss creates a placeholder for that exact size and caches it, so repeated sizes reuse
        // one Bitmap.
        if(thumbnailCache.get(IplaTextUtils.formatDimensions(width, height)) == null)
        {
            Bitmap result = PlaceholderBitmapFactory.createPlaceholder(width, height);
            thumbnailCache.put(IplaTextUtils.formatDimensions(width, height), result);
            return result;
        }
        else
        {
            return thumbnailCache.get(IplaTextUtils.formatDimensions(width, height));
        }
    }
}
