/*
 * Binds strings, lists, availability tags, promo text, badges and thumbnails onto Android views,
 * mostly by setting text and switching visibility between VISIBLE and GONE. Most setters return
 * early on a null view. Missing data usually hides the view rather than leaving old text showing.
 * Thumbnail loading is posted to the main looper so it can be called from any thread.
 * createPlaceholderBitmap draws a centred logo layer into a bitmap of the requested size. Text
 * building is delegated to IplaTextUtils.
 */
package pl.quadetec.ipla.Utils.Android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import pl.quadetec.ipla.Common.Thumbnails.Thumbnail;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

public class ViewBinding
{
    private static boolean initialized;

    /**
     * A null label leaves the view untouched. Otherwise the text becomes an IplaTextUtils span
     * built at the view's current text size, with the availability status and season flag.
     */
    public static void setFittedText(TextView textView, String label, int availabilityStatus, boolean isSeasonView)
    {
        if (textView == null || label == null)
        {
            return;
        }
        textView.setText(IplaTextUtils.createLabelSpanWithIcon(label, textView.getTextSize(), availabilityStatus, isSeasonView));
    }

    public static void setTextOrHide(TextView textView, String label)
    {
        if (textView == null)
        {
            return;
        }
        // Sets the text without touching visibility, so a view hidden by an earlier null label
        // stays hidden; setTextAndShow also makes it visible.
        if (label != null)
        {
            textView.setText(label);
        }
        else
        {
            textView.setVisibility(View.GONE);
        }
    }

    public static void setTextAndShow(TextView textView, String label)
    {
        // A null label hides the view. A non-null label is set and the view is made visible, which
        // suits reused views whose visibility changed before.
        if (textView == null || label == null)
        {
            if (textView != null)
            {
                textView.setVisibility(View.GONE);
            }
        }
        else
        {
            textView.setText(label);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Deprecated
    public static void setVisibleText(TextView textView, String text)
    {
        if (textView == null)
        {
            return;
        }
        // Gives the same result as setTextAndShow, with visibility set before the text.
        if (text != null)
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
        else
        {
            textView.setVisibility(View.GONE);
        }
    }

    public static void setTextFromList(TextView textView, List<String> values)
    {
        if (textView == null)
        {
            return;
        }
        // A null or empty list hides the view; otherwise IplaTextUtils joins the items with
        // commas.
        if (values != null && values.size() > 0)
        {
            textView.setVisibility(View.VISIBLE);
            textView.setText(IplaTextUtils.joinWithCommas(values));
        }
        else
        {
            textView.setVisibility(View.GONE);
        }
    }

    public static void setAvailabilityIcons(LinearLayout view, List<String> availability)
    {
        if (view == null)
        {
            return;
        }

        // All four icon views must exist in the layout, because each one's visibility is set below
        // without a null check.
        ImageView pcView = (ImageView) view.findViewById(R.id.availability_pc_image);
        ImageView tvView = (ImageView) view.findViewById(R.id.availability_tv_image);
        ImageView mobileView = (ImageView) view.findViewById(R.id.availability_mobile_image);
        ImageView stbView = (ImageView) view.findViewById(R.id.availability_stb_image);

        // A null list hides the whole row; otherwise each icon shows only when its tag is in the
        // list.
        if (view == null || availability == null)
        {
            view.setVisibility(View.GONE);
        }
        else
        {
            view.setVisibility(View.VISIBLE);

            pcView.setVisibility(availability.contains("pc") ? View.VISIBLE : View.GONE);
            tvView.setVisibility(availability.contains("tv") ? View.VISIBLE : View.GONE);
            mobileView.setVisibility(availability.contains("mobile") ? View.VISIBLE : View.GONE);
            // Both "stb_cp" and "stb" switch on the same icon. Example: ["pc","stb_cp"] shows the
            // pc and stb icons and hides tv and mobile.
            stbView.setVisibility(availability.contains("stb_cp") || availability.contains("stb") ? View.VISIBLE : View.GONE);
        }
    }

    public static void setPromoText(TextView textView, String promoName, String saleSummary)
    {
        if (textView == null)
        {
            return;
        }
        try
        {
            // A non-empty promo name wins: it fills the in_ipla_to format with the name and the
            // sale summary, using "" when the summary is null. Without a name, a non-empty summary
            // is shown alone. With neither, the view is hidden.
            if (promoName != null && promoName.length() > 0)
            {
                textView.setVisibility(View.VISIBLE);
                textView.setText(String.format(IplaProcess.getInstance().getString(R.string.in_ipla_to), promoName,
                        saleSummary != null ? saleSummary : ""));
            }
            else if (saleSummary != null && saleSummary.length() > 0)
            {
                textView.setVisibility(View.VISIBLE);
                textView.setText(saleSummary);
            }
            else
            {
                textView.setVisibility(View.GONE);
            }
        }
        catch (Throwable t)
        {
            // Any failure here is only printed.
            t.printStackTrace();
        }
    }

    @Deprecated
    public static void addBadges(LinearLayout insertTarget, boolean showHITLabel, boolean showNew, boolean isFree,
                                 boolean showPolsatLabel)
    {
        // Badges are added only to an empty container, so calling again on an already filled
        // layout adds nothing.
        if (insertTarget != null && insertTarget.getChildCount() == 0)
        {
            // Labels keep the order of the flags, and the first label present gets the
            // first-position flag.
            List<String> labels = new ArrayList<>();

            if (showHITLabel)
            {
                labels.add("HIT");
            }
            if (showNew)
            {
                labels.add("NOWOŚĆ");
            }
            if (isFree)
            {
                labels.add("ZA DARMO");
            }
            if (showPolsatLabel)
            {
                labels.add("CYFROWY POLSAT");
            }

            if (labels.size() > 0)
            {
                for (String s : labels)
                {
                    if (s.equalsIgnoreCase("CYFROWY POLSAT"))
                    {
                        // The label from the last flag becomes two TextViews, and both are added
                        // to the container.
                        TextView[] tvs = IplaTextUtils.createOperatorLabels(labels.get(0).equals(s));
                        insertTarget.addView(tvs[0]);
                        insertTarget.addView(tvs[1]);
                    }
                    else
                    {
                        // labels.get(0).equals(s) is true only for the first label, since the four
                        // texts differ.
                        insertTarget.addView(IplaTextUtils.createLabelView(s, labels.get(0).equals(s), true));
                    }
                }
            }
        }
    }

    public static void loadThumbnail(
            Context context,
            SimpleDraweeView imageView,
            Thumbnail thumbnail,
            int viewWidthInPixels,
            boolean forceRatio)
    {
        // A null thumbnail posts a BitmapSetter for the view width; otherwise an ImageUriSetter
        // with the built URL is posted. Both run on the main looper.
        if (thumbnail == null)
        {
            new Handler(Looper.getMainLooper()).post(new BitmapSetter(imageView, context, viewWidthInPixels));
        }
        else
        {
            // The height follows the thumbnail's aspect ratio; width 360 at ratio 1.8 gives height
            // 200.
            int height = (int) (viewWidthInPixels / thumbnail.getAspectRatio(forceRatio));
            String url = thumbnail.getUrl(viewWidthInPixels, height, false);
            new Handler(Looper.getMainLooper()).post(new ImageUriSetter(url, imageView));
        }
    }

    public static Bitmap createPlaceholderBitmap(Context context, int width, int height)
    {
        // The logo is scaled from the shorter side so it fits either orientation.
        final int PLACEHOLDER_SIZE = (width < height) ? width : height;
        final float RATIO = 0.42f;

        // Non-positive sizes return null before any resource is loaded.
        if (width <= 0 || height <= 0)
        {
            return null;
        }

        LayerDrawable ld = (LayerDrawable) ResourcesCompat.getDrawable(
                context.getResources(),
                R.drawable.loading_placeholder_layer,
                null);
        // The logo drawable's intrinsic size gives its height-to-width ratio, which is used to
        // centre it vertically.
        int logoWidth = ResourcesCompat.getDrawable(context.getResources(), R.drawable.loading_image_placeholder, null)
                .getIntrinsicWidth();
        float logoRatio = (float) ResourcesCompat.getDrawable(context.getResources(), R.drawable.loading_image_placeholder, null)
                .getIntrinsicHeight() / (float) logoWidth;
        float scaledLogoSize = RATIO * PLACEHOLDER_SIZE;

        // Equal insets on opposite sides centre the logo. Example: 400 x 225 gives a logo size of
        // 0.42 x 225 = 94.5. With a logo ratio of 0.5, dx = 200 - 47.25 truncates to 152 and dy =
        // 112 - 23.625 truncates to 88.
        int dx = (int) ((width / 2) - (scaledLogoSize / 2));
        int dy = (int) ((height / 2) - (scaledLogoSize * logoRatio / 2));

        if (ld != null)
        {
            // Layer 1 of loading_placeholder_layer is the one inset, so that drawable's layer
            // order must keep the logo at that index.
            ld.setLayerInset(1, dx, dy, dx, dy);
            return drawToBitmap(ld, width, height);
        }

        return null;
    }

    private static Bitmap drawToBitmap(Drawable drawable, int width, int height)
    {
        try
        {
            Bitmap bitmap;
            // RGB_565 stores no alpha channel and uses two bytes per pixel.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

            drawable.setBounds(0, 0, width, height);
            drawable.draw(new Canvas(bitmap));

            return bitmap;
        }
        catch (Exception | OutOfMemoryError e)
        {
            // An out-of-memory error is caught along with exceptions, and both give null.
            return null;
        }
    }
}
