/*
 * Holds the views of one section row, looked up once in the constructor: an upper panel with
 * titles and a dots icon, two header variants, an expand toggle and a nested RecyclerView. The
 * normal and poster headers each have an image, padlock, title, age icon, category, price parts,
 * validity times and a progress bar. Child lookups go through their container, so each id is found
 * only inside that subtree. If a container is missing, the constructor throws. All four validity
 * time views start hidden. The expanded flag starts false and can only be set true.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.drawee.view.SimpleDraweeView;

import pl.quadetec.ipla.R;

public class SectionMediaViewHolder extends RecyclerView.ViewHolder {
    /**
     * Nested list that shows this section's items.
     */
    public RecyclerView recyclerView;
    public LinearLayout expandButtonLayout;
    public ToggleButton expandButton;

    /**
     * Upper panel views, found inside upperPanel.
     */
    public ImageView greenDots;
    public LinearLayout upperPanel;
    public TextView title;
    public TextView secondaryTitle;

    public FrameLayout topMarginLayout;

    //normal
    public LinearLayout headerNormal;
    public SimpleDraweeView headerImage;
    public LinearLayout descriptionLayout;
    public ImageView padlock;

    public RelativeLayout descriptionInfoLayout;
    public TextView descriptionTitle;
    public ImageView ageRestriction;
    public TextView category;
    public RelativeLayout priceLayout;
    public TextView priceLeft;
    public TextView priceRight;
    public TextView priceCurrency;
    public ProgressBar headerProgressBar;


    /**
     * Detail views of the poster header, found inside posterDescriptionLayout.
     */
    public ImageView posterAgeRestriction;
    public TextView posterCategory;
    public RelativeLayout posterPriceLayout;
    public TextView posterPriceLeft;
    public TextView posterPriceRight;
    public TextView description;
    public TextView posterPriceCurrency;
    public ProgressBar posterProgressBar;

    //poster
    public RelativeLayout headerPoster;
    public SimpleDraweeView posterImage;
    public RelativeLayout posterDescriptionLayout;
    public ImageView posterPadlock;
    public TextView posterTitle;

    /**
     * Validity time views, hidden at construction; the tablet ones sit in the same description
     * layouts.
     */
    public TextView validityTime;
    public TextView posterValidityTime;

    public TextView tabletValidityTime;
    public TextView posterTabletValidityTime;

    /**
     * Starts false. This class has no way to reset it, so a reused holder keeps true once set.
     */
    private boolean expanded;
    public SectionMediaViewHolder(View itemView) {
        super(itemView);

        upperPanel = (LinearLayout) itemView.findViewById(R.id.section_media_element_upper_panel);
        // Title views are looked up inside the upper panel, so upperPanel must be found first.
        title = (TextView) upperPanel.findViewById(R.id.section_media_element_title);
        secondaryTitle = (TextView) upperPanel.findViewById(R.id.section_media_element_secondary_title);

        headerNormal = (LinearLayout) itemView.findViewById(R.id.section_media_element_header_normal);
        headerPoster = (RelativeLayout) itemView.findViewById(R.id.section_media_element_header_poster);
        topMarginLayout = (FrameLayout) itemView.findViewById(R.id.main_grid_element_top_margin_layout);

        headerImage = (SimpleDraweeView) headerNormal.findViewById(R.id.section_media_element_header_image);
        descriptionLayout = (LinearLayout) headerNormal.findViewById(R.id.section_media_element_header_description_layout);
        padlock = (ImageView) headerNormal.findViewById(R.id.section_media_element_header_padlock);


        // These ids are searched only inside the normal header's description layout.
        descriptionTitle = (TextView) descriptionLayout.findViewById(R.id.section_media_element_description_title);
        ageRestriction = (ImageView) descriptionLayout.findViewById(R.id.section_media_element_age_restriction);
        category = (TextView) descriptionLayout.findViewById(R.id.section_media_element_description_category);
        validityTime = (TextView) descriptionLayout.findViewById(R.id.section_media_element_price_layout_validity_time);
        priceLayout = (RelativeLayout) descriptionLayout.findViewById(R.id.section_media_element_price_layout);
        descriptionInfoLayout = (RelativeLayout) descriptionLayout.findViewById(R.id.section_media_element_description_info_layout);
        priceLeft = (TextView) descriptionLayout.findViewById(R.id.section_media_element_price_layout_price_left);
        priceRight = (TextView) descriptionLayout.findViewById(R.id.section_media_element_price_layout_price_right);
        priceCurrency = (TextView) descriptionLayout.findViewById(R.id.section_media_element_price_layout_price_currency);

        posterImage = (SimpleDraweeView) headerPoster.findViewById(R.id.section_media_element_header_image_poster);
        posterDescriptionLayout = (RelativeLayout) headerPoster.findViewById(R.id.section_media_element_header_description_layout_poster);
        posterPadlock = (ImageView) headerPoster.findViewById(R.id.section_media_element_header_padlock_poster);

        // Poster details are searched only inside the poster description layout.
        posterTitle = (TextView) posterDescriptionLayout.findViewById(R.id.section_media_description_title_poster);
        posterAgeRestriction = (ImageView) posterDescriptionLayout.findViewById(R.id.section_media_element_poster_age_restriction);
        posterCategory = (TextView) posterDescriptionLayout.findViewById(R.id.section_media_description_category_poster);
        posterValidityTime = (TextView) posterDescriptionLayout.findViewById(R.id.section_media_element_price_layout_validity_time_poster);
        posterPriceLayout = (RelativeLayout) posterDescriptionLayout.findViewById(R.id.section_media_element_price_layout_poster);
        posterPriceLeft = (TextView) posterDescriptionLayout.findViewById(R.id.section_media_element_price_layout_price_left_poster);
        posterPriceRight = (TextView) posterDescriptionLayout.findViewById(R.id.section_media_element_price_layout_price_right_poster);
        description = (TextView) posterDescriptionLayout.findViewById(R.id.section_media_description);
        posterPriceCurrency = (TextView) posterDescriptionLayout.findViewById(R.id.section_media_element_price_layout_price_currency_poster);


        expandButtonLayout = (LinearLayout) itemView.findViewById(R.id.section_media_element_expand_button_layout);
        expandButton = (ToggleButton) itemView.findViewById(R.id.section_media_expand_button);

        recyclerView = (RecyclerView) itemView.findViewById(R.id.section_media_element_recycler_view);
        // Tablet validity views come from the same description layouts as the phone ones.
        tabletValidityTime = (TextView) descriptionLayout.findViewById(R.id.section_media_element_price_layout_validity_time_tablet);
        posterTabletValidityTime = (TextView) posterDescriptionLayout.findViewById(R.id.section_media_element_price_layout_validity_time_poster_tablet);

        // All validity times start hidden; nothing in this class shows them again.
        tabletValidityTime.setVisibility(View.GONE);
        posterTabletValidityTime.setVisibility(View.GONE);

        validityTime.setVisibility(View.GONE);
        posterValidityTime.setVisibility(View.GONE);

        greenDots = (ImageView) upperPanel.findViewById(R.id.section_media_element_green_dots);
        headerProgressBar = (ProgressBar) headerNormal.findViewById(R.id.section_media_element_header_progress_bar);
        posterProgressBar = (ProgressBar) headerPoster.findViewById(R.id.section_media_element_header_progress_bar_poster);
    }

    public boolean getExpanded() {
        return expanded;
    }

    /**
     * Sets the flag to true only; there is no matching call to clear it.
     */
    public void setExpanded() {
        this.expanded = true;
    }
}
