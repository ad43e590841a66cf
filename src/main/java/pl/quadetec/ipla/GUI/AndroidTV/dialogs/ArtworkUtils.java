/*
 * Resolves image addresses for TV detail backgrounds and crops bitmaps to a wide frame. Media
 * backgrounds come from the item's thumbnails at screen size, channel and pack images come from
 * the fixed key table in getGenreImageUrl, and category thumbnails come from the first category
 * the GetMediaServicesRPC singleton returns for one id. Each public method catches any exception
 * and returns null, or the input bitmap for cropToWideAspect, so callers see null instead of
 * errors. The URI variants wrap the String ones in the same way.
 */
package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

import android.graphics.Bitmap;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import app.data.model.Product;
import pl.quadetec.ipla.GetMedia.Services.Transitional.GetMediaServicesRPC;
import pl.quadetec.ipla.Media.Category;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Payments.Pack;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class ArtworkUtils {
    private static final String TAG = "BackgroundUtils";
    /**
     * Divisor on the requested size; at 1, a 1920x1080 screen asks for 1920x1080 thumbnails.
     */
    private static final int SCALE = 1;

    /**
     * A null or unparsable string makes URI.create throw, which ends as null here.
     */
    public static URI getBackgroundUri(MediaDef def, boolean isDynamic) {
        try {
            return URI.create(getBackgroundUrl(def, isDynamic));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getBackgroundUrl(MediaDef def, boolean isDynamic) {
        if (def == null)
            return null;
        try {
            int cpid = def.getMediaCpid();
            int width = ScreenUtils.getScreenWidth() / SCALE;
            int height = ScreenUtils.getScreenHeight() / SCALE;
            // Only cpid 0, 1, 5 and 7 get a background, all through the same lookup; other values,
            // or failures such as missing thumbnails, give null.
            switch (cpid) {
                case 0: return def.getThumbnails().getUrl(width, height, isDynamic);
                case 1: return def.getThumbnails().getUrl(width, height, isDynamic);
                case 5: return def.getThumbnails().getUrl(width, height, isDynamic);
                case 7: return def.getThumbnails().getUrl(width, height, isDynamic);
                default: return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static URI getPackBackgroundUri(Pack pack) {
        try {
            return URI.create(getPackBackgroundUrl(pack));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The product id is the table key; a null product ends as null through the catch.
     */
    public static String getChannelImageUrl(Product product) {
        try {
            return getGenreImageUrl(product.getId());
        } catch (Exception e) {
            return null;
        }
    }

    private static String getGenreImageUrl(String genre) {
        // Needed because switching on a null String throws NullPointerException.
        if (genre == null)
            return null;
        String result;
        switch (genre) {
            case "DZIECI":
                result = "https://images.example/file/dodnazguog2ndzjwpugus3q1aep7mkh9.jpg";
                break;
            case "EVENT4":
            case "SPORT":
                result = "https://images.example/file/23dp4xmpzqmtfuoq4rdd5951a3c3agqc.jpg";
                break;
            case "ELEVEN":
                result = "https://images.example/file/h71gwxwea2aedw61my6t5uyuroh3853a.jpg";
                break;
            case "PLUSFREE":
                result = "https://images.example/file/x4c5bi9chf772y3wszzorjgdd8y672pm.jpg";
                break;
            case "FILMY_SERIALE":
                result = "https://images.example/file/jszq41pczqxrx2vcc31fymk63izadcen.jpg";
                break;
            case "TENIS":
                result = "https://images.example/file/t6iui3zgvo2csq64igrr8f5f5m26m5ci.jpg";
                break;
            case "FILMBOX":
                result = "http://images.example/file/28b222bd703f635971ae5794efa7266f.jpg";
                break;
            case "VIP":
                result = "http://images.example/file/4ntoy735b41sg5jrgq8x3wwdks5hxrua.jpg";
                break;
            case "ROZRYWKA":
                result = "http://images.example/file/97in7vztxq31tb3jt7mc1vx2bfc3vfci.jpg";
                break;
            case "WIEDZA":
                result = "https://images.example/file/yprog7axvjic7qtrjzg3s5rx874ezz2w.jpg";
                break;
            default:
                result = null;
                break;
        }
        // Fallback only for unmatched keys under 7 characters that contain EURO: XEURO (5
        // characters) gets it, EURO_ABC (8 characters) does not.
        if (result == null && genre.length() < 7 && genre.indexOf("EURO") >= 0) {
            result = "http://images.example/file/n9p16gmsodrovm4v2b7wf4dfk75i77je.png";
        }
        return result;
    }

    /**
     * Looks up one category by the id as a decimal string and takes the first result's non-dynamic
     * thumbnail at screen size; an empty result makes get(0) throw, giving null.
     */
    public static String getCategoryThumbnailUrl(int id) {
        try {
            List<String> listIds = new ArrayList<>();
            listIds.add(Integer.toString(id));
            List<Category> categories = GetMediaServicesRPC.getInstance().getCategories(listIds);
            return categories.get(0).getThumbnails().getUrl(ScreenUtils.getScreenWidth() / SCALE,
                    ScreenUtils.getScreenHeight() / SCALE, false);
        } catch (Exception e) {
            return null;
        }
    }


    public static String getPackBackgroundUrl(Pack pack) {
        try {
            return getGenreImageUrl(pack.getMediaKey());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Square images come back as they are. Otherwise a frame height * 1.777 wide (truncated) is
     * cut from the right edge, so 1000x500 keeps width 888 from x=112. If the frame is wider than
     * the image, as with 800x600 needing 1066, x goes negative, createBitmap throws and the input
     * is returned.
     */
    public static Bitmap cropToWideAspect(Bitmap image) {
        try {
            int width = image.getWidth();
            int height = image.getHeight();
            if (width == height)
                return image;
            double aspectRatio16_9 = 1.777;
            int widthFor16_9 = (int) (height * aspectRatio16_9);
            return Bitmap.createBitmap(image, width - widthFor16_9, 0, widthFor16_9, image.getHeight());
        } catch (Exception e) {
            return image;
        }
    }
}
