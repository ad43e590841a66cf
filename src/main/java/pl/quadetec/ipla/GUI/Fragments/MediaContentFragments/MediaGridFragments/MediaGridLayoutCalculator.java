/*
 * Converts a column count and the screen width into pixel sizes for grid elements, returned as
 * MediaGridDimensions. Every method starts from the same column width, then derives image and
 * description heights for its layout kind. The returned totalWidth holds a full element height.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.app.Activity;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class MediaGridLayoutCalculator {
    private static int marginDp = 5;

    /**
     * Example with column width 100: the poster is 140, the thumbnail is 56 minus 5 dp in pixels,
     * and the description is the poster minus two thumbnails. Two thumbnails plus the description
     * therefore match one poster in height.
     */
    public static MediaGridDimensions calculatePosterDimensions(Activity activity, int itemsPerRow) {
        MediaGridDimensions dimensions = new MediaGridDimensions();
        dimensions.columnWidth = calculateColumnWidth(activity, itemsPerRow);
        //poster and thumbnail heights derived from the column width
        dimensions.posterHeight = (int)(dimensions.columnWidth * 1.4091F);
        dimensions.thumbnailHeight = (int)(dimensions.columnWidth * 0.5655F) - ScreenUtils.dpToPx(marginDp);
        dimensions.descriptionHeight = dimensions.posterHeight - 2*dimensions.thumbnailHeight;
        dimensions.rowWidth = dimensions.posterHeight + dimensions.descriptionHeight;
        dimensions.totalWidth = dimensions.rowWidth;
        return dimensions;
    }

    /**
     * Pack items use square images (height equals the column width) plus a description height from
     * resources; posterHeight stays 0.
     */
    public static MediaGridDimensions calculatePackDimensions(Activity activity, int itemsPerRow) {
        MediaGridDimensions dimensions = new MediaGridDimensions();
        dimensions.columnWidth = calculateColumnWidth(activity, itemsPerRow);
        dimensions.descriptionHeight = getDescriptionHeight();
        dimensions.thumbnailHeight = dimensions.columnWidth;
        dimensions.totalWidth= dimensions.thumbnailHeight + dimensions.descriptionHeight;
        return dimensions;
    }

    /**
     * Margins sit between and around the columns, hence count plus one. Example: a 1080 px screen,
     * margin 16 and 2 columns give (1080 - 48) / 2 = 516, using integer division. itemsPerRow must
     * be positive.
     */
    private static int calculateColumnWidth(Activity activity, int itemsPerRow) {
        int margin = (int) IplaProcess.getInstance().getResources().getDimension(R.dimen.margin_normal);
        int totalMargin = margin * (itemsPerRow+1);
        return (ScreenUtils.getRealWidth(activity) - totalMargin) / itemsPerRow;
    }

    /**
     * A null option falls back to poster sizing, and options other than the two forced ones return
     * null. totalWidth uses the column's poster height in both forced modes, so forced thumbnails
     * and forced posters get the same element height.
     */
    public static MediaGridDimensions calculateDimensions(Activity activity, int itemsPerRow, MediaGridThumbnailOption thumbnailOption) {
        if(thumbnailOption == null) {
            return calculatePosterDimensions(activity, itemsPerRow);
        }
        MediaGridDimensions d = new MediaGridDimensions();
        d.columnWidth = calculateColumnWidth(activity, itemsPerRow);
        int columnPosterHeight = (int)(d.columnWidth * 1.4091F);

        if(thumbnailOption == MediaGridThumbnailOption.FORCE_POSTERS) {
            //1/1 layout
            d.posterHeight = (int)(d.columnWidth * 1.4091F);
            d.thumbnailHeight = d.posterHeight;
        } else if (thumbnailOption == MediaGridThumbnailOption.FORCE_THUMBNAILS) {
            //1/2 layout
            d.thumbnailHeight = (int)(d.columnWidth * 0.5655F) - ScreenUtils.dpToPx(marginDp);
            d.posterHeight = 0;
        } else {
            return null;
        }
        d.descriptionHeight = getDescriptionHeight();

        d.totalWidth = columnPosterHeight + d.descriptionHeight;
        d.rowWidth = d.posterHeight + d.descriptionHeight;
        return d;
    }

    private static int getDescriptionHeight() {
        return (int) IplaProcess.getInstance().getResources().getDimension(R.dimen.inner_list_item_description_height_large);
    }
}
