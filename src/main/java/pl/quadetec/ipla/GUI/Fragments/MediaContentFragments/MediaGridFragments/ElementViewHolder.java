/*
 * Keeps direct references to the views of one grid row. The row is split into a top half and a
 * bottom half, and each half has its own image, description texts, age rating, lock and delete
 * icons, progress bar and layouts. The constructor first finds the two half layouts in the item,
 * then looks up every other view inside its own half, so each id must exist in the matching half.
 * MediaGridAdapter reads these package-private fields when binding, and it sets the weights and
 * visibility of the halves to show one or two elements.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import pl.quadetec.ipla.R;

/**
 * Single media item view holder.
 * View is split into two (top and bottom) sub-views.
 */
public class ElementViewHolder extends RecyclerView.ViewHolder {

    /**
     * Refers to the same view as the base class field of the same name, which this field shadows.
     */
    View itemView;
    /**
     * The two halves are LinearLayout children whose weights the adapter sets; the bottom half is
     * hidden for rows with one element.
     */
    LinearLayout topLayout;
    LinearLayout bottomLayout;
    SimpleDraweeView topImage;
    SimpleDraweeView bottomImage;
    TextView topCategory;
    TextView topTitle;
    ImageView topAgeRestriction;
    TextView topPrice;
    TextView bottomCategory;
    TextView bottomTitle;
    ImageView bottomAgeRestriction;
    TextView bottomPrice;
    /**
     * Given fixed pixel heights only in the mixed poster and thumbnail layout.
     */
    RelativeLayout topDescriptionLayout;
    RelativeLayout bottomDescriptionLayout;
    ImageView topLockImage;
    ImageView topDeleteImage;
    ImageView bottomLockImage;
    ImageView bottomDeleteImage;
    ProgressBar topProgress;
    ProgressBar bottomProgress;
    /**
     * Containers around the header images, passed along with the image views when images are
     * loaded.
     */
    RelativeLayout topImageLayout;
    RelativeLayout bottomImageLayout;

    /**
     * Lookups run once per holder. The halves are found first because every later lookup is scoped
     * to them, so a missing half fails at the first scoped lookup.
     */
    public ElementViewHolder(View itemView) {
        super(itemView);

        this.itemView = itemView;
        topLayout = (LinearLayout) itemView.findViewById(R.id.media_grid_element_top_layout);
        bottomLayout = (LinearLayout) itemView.findViewById(R.id.media_grid_element_bottom_layout);
        topImage = (SimpleDraweeView) topLayout.findViewById(R.id.media_grid_element_header_image_top);
        bottomImage = (SimpleDraweeView) bottomLayout.findViewById(R.id.media_grid_element_header_image_bottom);
        topCategory = (TextView) topLayout.findViewById(R.id.media_grid_element_description_category_top);
        topTitle = (TextView) topLayout.findViewById(R.id.media_grid_element_description_title_top);
        topAgeRestriction = (ImageView) topLayout.findViewById(R.id.media_grid_element_age_restriction_top);
        topPrice = (TextView) topLayout.findViewById(R.id.media_grid_element_description_price_and_validity_top);
        bottomCategory = (TextView) bottomLayout.findViewById(R.id.media_grid_element_description_category_bottom);
        bottomTitle = (TextView) bottomLayout.findViewById(R.id.media_grid_element_description_title_bottom);
        bottomAgeRestriction = (ImageView) bottomLayout.findViewById(R.id.media_grid_element_age_restriction_bottom);
        bottomPrice = (TextView) bottomLayout.findViewById(R.id.media_grid_element_description_price_and_validity_bottom);
        topDescriptionLayout = (RelativeLayout) topLayout.findViewById(R.id.media_grid_element_description_layout_top);
        bottomDescriptionLayout = (RelativeLayout) bottomLayout.findViewById(R.id.media_grid_element_description_layout_bottom);
        topLockImage = (ImageView) topLayout.findViewById(R.id.media_grid_element_lock_image_top);
        topDeleteImage = (ImageView) topLayout.findViewById(R.id.media_grid_delete_image_top);
        bottomLockImage = (ImageView) bottomLayout.findViewById(R.id.media_grid_element_lock_image_bottom);
        bottomDeleteImage = (ImageView) bottomLayout.findViewById(R.id.media_grid_delete_image_bottom);
        topProgress = (ProgressBar) topLayout.findViewById(R.id.media_grid_element_header_progress_top);
        bottomProgress = (ProgressBar) bottomLayout.findViewById(R.id.media_grid_element_header_progress_bottom);
        topImageLayout = (RelativeLayout) topLayout.findViewById(R.id.media_grid_element_header_image_layout_top);
        bottomImageLayout = (RelativeLayout) bottomLayout.findViewById(R.id.media_grid_element_header_image_layout_bottom);
    }
}
