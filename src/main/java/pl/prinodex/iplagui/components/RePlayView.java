/*
 * An end-of-playback overlay built from the inflated replay layout: a replay button, a screen-size
 * toggle and views for what to watch next. It keeps a next material and a list of related
 * materials. From them it builds a row of up to three recommendation items, shown in fullscreen.
 * It also binds one card, shown outside fullscreen, to the next material, or else to the first
 * non-null related one. Material views start hidden and appear only when refreshLayout runs, which
 * happens from refresh, from setFullScreenModeAndReRenderView or on a configuration change.
 * refreshLayout decides whether the view is fullscreen, then resizes the views by a factor taken
 * from the screen's physical width.
 */
package pl.prinodex.iplagui.components;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.commonutils.Device;
import pl.prinodex.flexidataadapter.media.uiobjects.GuiDef;
import pl.prinodex.flexigui.utils.SecureTextView;
import pl.prinodex.iplagui.R;

public class RePlayView extends RelativeLayout
{
    /**
     * Counts the next material as well as the related ones.
     */
    private static final int MAX_RECOMMENDATIONS = 3;
    /**
     * Divisors used in computeScale: the larger one applies in fullscreen, so views come out
     * smaller there for the same screen width.
     */
    private static final double WIDE_DIVISOR = 4.5;
    private static final double NARROW_DIVISOR = 2.5;

    // main layout
    private RelativeLayout rootLayout;

    // recommendation
    private LinearLayout recommendationsContainer;
    private SimpleDraweeView backgroundImage;
    private List<RecommendationMaterialItem> recommendationItems;

    // replay
    private ImageButton changeScreenButton;
    private ImageView replayImage;
    private SecureTextView replayText;

    // next
    private RelativeLayout backgroundLayout;
    private TextView backgroundHeader;
    private ImageButton playButton;
    private TextView categoryText;
    private TextView titleText;

    private boolean fullScreen = false;

    GuiDef nextMaterial;
    private List<GuiDef> relatedMaterials;

    public RePlayView(Context context, List<GuiDef> recommendedMaterials, GuiDef nextMaterial)
    {
        super(context);
        this.relatedMaterials = recommendedMaterials;
        this.nextMaterial = nextMaterial;

        // Created before initViews, because populateRecommendations clears this list.
        this.recommendationItems = new ArrayList<RecommendationMaterialItem>();
        initViews();
    }

    /**
     * All three material views are hidden first, so a case matching neither branch leaves them all
     * hidden. For example, fullscreen with a next material but no related ones shows nothing. A
     * non-empty related list counts even if it holds only nulls.
     */
    private void applyLayoutForOrientation(boolean fullScreen)
    {
        hideMaterialViews();

        setDimensionsForRePlayMaterialViews(fullScreen);
        if (fullScreen && hasRelatedMaterials())
        {
            recommendationsContainer.setVisibility(View.VISIBLE);
            backgroundLayout.setVisibility(View.GONE);
            backgroundImage.setVisibility(View.GONE);
        }
        else if (!fullScreen && (hasNextMaterial() || hasRelatedMaterials()))
        {
            recommendationsContainer.setVisibility(View.GONE);
            backgroundLayout.setVisibility(View.VISIBLE);
            backgroundImage.setVisibility(View.VISIBLE);
        }
    }

    private void initViews()
    {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflated with this view as parent for its layout params but not attached, then added
        // explicitly.
        rootLayout = (RelativeLayout) layoutInflater.inflate(R.layout.replay, this, false);
        this.addView(rootLayout);

        this.replayImage = (ImageView) rootLayout.findViewById(R.id.replay_image);
        this.replayText = (SecureTextView) rootLayout.findViewById(R.id.replay_text);
        this.changeScreenButton = (ImageButton) rootLayout.findViewById(R.id.replay_layout_change_screen);
        // replayClickListener is already set here: instance field initializers run before the
        // constructor body that calls initViews.
        bindChangeScreenClick(replayClickListener);

        this.backgroundImage = (SimpleDraweeView) rootLayout.findViewById(R.id.replay_background_image);
        this.recommendationsContainer = (LinearLayout) rootLayout
                .findViewById(R.id.replay_recommendation_materials_container);
        this.backgroundLayout = (RelativeLayout) rootLayout.findViewById(R.id.replay_background_layout);
        this.backgroundHeader = (TextView) rootLayout.findViewById(R.id.replay_background_layout_header);
        this.playButton = (ImageButton) rootLayout.findViewById(R.id.replay_background_layout_play_image);
        this.categoryText = (TextView) rootLayout.findViewById(R.id.replay_background_layout_material_category);
        this.titleText = (TextView) rootLayout.findViewById(R.id.replay_background_layout_material_title);

        populateRecommendations();
        bindPrimaryMaterial();
        // Everything stays hidden until the first refreshLayout chooses which material view to
        // show.
        hideMaterialViews();
    }

    private View.OnClickListener replayClickListener = new OrientationToggleListener(this);

    /**
     * When neither material exists nothing is rebound, so the card keeps its previous content.
     */
    private void bindPrimaryMaterial()
    {
        if (nextMaterial != null)
        {
            String overlayText = getContext().getResources().getString(R.string.fmc_next);
            GuiDef material = nextMaterial;
            bindMaterial(material, overlayText, nextMaterial.getImageUrl(), nextMaterial.getTitle(),
                    nextMaterial.getCategory());
        }
        else if (relatedMaterials != null && !relatedMaterials.isEmpty())
        {
            for (GuiDef material : relatedMaterials)
            {
                if (material == null)
                    continue;
                String overlayText = getContext().getResources().getString(R.string.see_also);
                bindMaterial(material, overlayText, material.getImageUrl(), material.getTitle(), material.getCategory());
                break;
            }
        }
    }

    /**
     * Rebuilds the list and the container from scratch. The next material comes first with the
     * next header. Related materials follow, skipping nulls and any whose media id equals the next
     * one's. Only the first related item gets the see-also header; the rest get an empty one.
     * Example: next N with related A, N2 (same media id as N), B and C yields N, A, B, then stops
     * at three, so C is left out.
     */
    private void populateRecommendations()
    {
        recommendationItems.clear();
        recommendationsContainer.removeAllViews();
        if (nextMaterial != null)
        {
            String overlayText = getContext().getResources().getString(R.string.fmc_next);
            recommendationItems.add(createRecommendationItem(nextMaterial, overlayText));
        }

        if (relatedMaterials != null && !relatedMaterials.isEmpty())
        {
            boolean seeAlsoLabelCreated = false;
            for (GuiDef relatedMaterial : relatedMaterials)
            {
                if (relatedMaterial == null)
                    continue;

                // When the next material or its media id is null, no related item is filtered out.
                if (relatedMaterial == null || nextMaterial == null || nextMaterial.getMediaId() == null
                        || !nextMaterial.getMediaId().equals(relatedMaterial.getMediaId()))
                {
                    String overlayTextRecommendationItem = "";
                    if (!seeAlsoLabelCreated)
                    {
                        overlayTextRecommendationItem = getContext().getResources().getString(R.string.fmc_see_also);
                        seeAlsoLabelCreated = true;
                    }
                    recommendationItems
                            .add(createRecommendationItem(relatedMaterial, overlayTextRecommendationItem));
                    if (recommendationItems.size() >= MAX_RECOMMENDATIONS)
                    {
                        break;
                    }
                }
            }

            // Views enter the container only when the related list is non-empty, so a next
            // material alone never appears in the row.
            for (RecommendationMaterialItem recommendationItem : recommendationItems)
            {
                recommendationsContainer.addView(recommendationItem);
            }
        }
    }

    private boolean hasNextMaterial()
    {
        return (nextMaterial != null);
    }

    /**
     * On tablets the fullScreen flag decides. On other devices landscape orientation means
     * fullscreen, whatever the flag says. The toggle icon and the layout are both updated from
     * that result.
     */
    private void refreshLayout()
    {
        boolean isFullScreen = false;
        int orientation = getResources().getConfiguration().orientation;

        // tablets follow the fullscreen flag, other devices follow the orientation
        if (Device.isTablet(getContext()) ? fullScreen : orientation == Configuration.ORIENTATION_LANDSCAPE)
            isFullScreen = true;

        updateChangeScreenIcon(isFullScreen);
        applyLayoutForOrientation(isFullScreen);
    }

    /**
     * Each dimension resource is read in pixels, multiplied by the scale and truncated to int; the
     * play button's padding is not scaled. Text sizes use COMPLEX_UNIT_PX, so the scaled pixel
     * value is not scaled again by density. Recommendation items created later keep their default
     * sizes until the next refreshLayout.
     */
    private void setDimensionsForRePlayMaterialViews(boolean isFullScreen)
    {
        double scale = computeScale(isFullScreen);

        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // next
        playButton.getLayoutParams().width = (int) (getResources().getDimension(R.dimen.replay_play_width) * scale);
        playButton.getLayoutParams().height = (int) (getResources().getDimension(R.dimen.replay_play_height) * scale);
        final int playButtonPadding = (int) getResources().getDimension(R.dimen.replay_play_padding);
        playButton.setPadding(playButtonPadding, playButtonPadding, playButtonPadding, playButtonPadding);
        replayImage.getLayoutParams().width = (int) (getResources().getDimension(R.dimen.replay_material_replay_image_width) * scale);
        replayImage.getLayoutParams().height = (int) (getResources().getDimension(R.dimen.replay_material_replay_image_height) * scale);

        backgroundHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) (getResources().getDimension(R.dimen.replay_header_size) * scale));
        categoryText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) (getResources().getDimension(R.dimen.replay_category_size) * scale));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) (getResources().getDimension(R.dimen.replay_title_size) * scale));
        replayText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                (int) (getResources().getDimension(R.dimen.replay_material_replay_size) * scale));

        // recommendations
        for (RecommendationMaterialItem recommendationItem : recommendationItems)
        {
            recommendationItem.setItemWidth((int) (getResources().getDimension(
                    R.dimen.replay_recommendation_material_item_width)
                    * scale));
            recommendationItem.setImageHeight((int) (getResources().getDimension(
                    R.dimen.replay_recommendation_material_image_height)
                    * scale));
            recommendationItem
                    .setHeaderPXSize((int) (getResources().getDimension(
                            R.dimen.replay_recommendation_material_item_header_size) * scale));
            recommendationItem.setCategoryPXSize((int) (getResources().getDimension(
                    R.dimen.replay_recommendation_material_item_category_size) * scale));
            recommendationItem.setTitlePXSize((int) (getResources().getDimension(
                    R.dimen.replay_recommendation_material_item_title_size) * scale));
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Orientation and sizes are evaluated again whenever the configuration changes.
        refreshLayout();
    }

    /**
     * Replaces the toggle listener set in initViews, wrapping the new one the same way.
     */
    public void setChangeScreenClickListener(View.OnClickListener listener)
    {
        bindChangeScreenClick(listener);
    }

    public void setFullScreenMode(boolean fullScreen)
    {
        // Only stores the flag; nothing is redrawn until refreshLayout runs.
        this.fullScreen = fullScreen;
    }

    public void setFullScreenModeAndReRenderView(boolean fullScreen)
    {
        this.fullScreen = fullScreen;
        refreshLayout();
    }

    public void setOnRecommendationMaterialClickListener(
            OnRecommendationMaterialClickListener materialClickListener)
    {
        this.materialClickListener = materialClickListener;
    }

    public void setReplayClick(View.OnClickListener listener)
    {
        // The image and the text share one listener, so either one triggers the same action.
        replayImage.setOnClickListener(listener);
        replayText.setOnClickListener(listener);
    }

    private void updateChangeScreenIcon(boolean isFullScreen)
    {
        if (isFullScreen)
        {
            changeScreenButton.setImageDrawable(getResources().getDrawable(R.drawable.player_smallscreen_btn));
        }
        else
        {
            changeScreenButton.setImageDrawable(getResources().getDrawable(R.drawable.player_fullscreen_btn));
        }
    }

    public void refresh()
    {
        refreshLayout();
    }

    /**
     * Rebuilds the recommendations and the card without refreshing the layout, so visibility and
     * sizes stay as they were until the next refreshLayout.
     */
    public void setNextMaterial(GuiDef nextMaterial)
    {
        this.nextMaterial = nextMaterial;
        populateRecommendations();
        bindPrimaryMaterial();
    }

    private boolean hasRelatedMaterials()
    {
        // True for any non-empty list, even one holding only nulls.
        return !(relatedMaterials == null || relatedMaterials.isEmpty());
    }

    public void setRelatedMaterials(List<GuiDef> relatedMaterials)
    {
        this.relatedMaterials = relatedMaterials;
        populateRecommendations();
        bindPrimaryMaterial();
    }

    private void bindChangeScreenClick(View.OnClickListener clickListener)
    {
        changeScreenButton.setOnClickListener(new RePlayViewClickWrapper(this, clickListener));
    }

    private void bindMaterial(final GuiDef material, String overlay, String imageUri, String title, String category)
    {
        backgroundHeader.setText(overlay);
        backgroundImage.setImageURI(imageUri);
        titleText.setText(title);
        categoryText.setText(category);
        // The play button's listener is bound to this material, replacing the previous one.
        playButton.setOnClickListener(new MediaClickListener(this, material));
    }

    private void hideMaterialViews()
    {
        recommendationsContainer.setVisibility(View.GONE);
        backgroundLayout.setVisibility(View.GONE);
        backgroundImage.setVisibility(View.GONE);
    }

    private RecommendationMaterialItem createRecommendationItem(GuiDef material, String overlayText)
    {
        RecommendationMaterialItem recommendationItem = new RecommendationMaterialItem(getContext(),
                material);
        recommendationItem.setHeaderText(overlayText);
        // Each item gets its own listener wrapping this view.
        recommendationItem.setOnRecommendationMaterialClickListener(new RecommendationClickListener(this));
        return recommendationItem;
    }

    /**
     * The scale is 0.8 of the screen width in inches (widthPixels / xdpi, a float division)
     * divided by the divisor. Example: 1920 px at 480 dpi is 4 inches, so fullscreen gives 4 × 0.8
     * / 4.5 ≈ 0.71. Outside fullscreen it gives 4 × 0.8 / 2.5 = 1.28, halved to 0.64 on a tablet
     * in landscape. getContext() must be an Activity, since it is cast to one.
     */
    private double computeScale(boolean isFullScreen)
    {
        double scale;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int orientation = getResources().getConfiguration().orientation;
        boolean landscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        boolean isTablet = Device.isTablet(getContext());

        if (isFullScreen)
        {
            scale = metrics.widthPixels / metrics.xdpi * 0.8 / WIDE_DIVISOR;
        }
        else
        {
            scale = metrics.widthPixels / metrics.xdpi * 0.8 / NARROW_DIVISOR;
        }

        // tablets in landscape outside fullscreen use half the size
        if (isTablet && !isFullScreen && landscape)
        {
            scale = scale * 0.5;
        }

        return scale;
    }

    public interface OnRecommendationMaterialClickListener
    {
        public void onMaterialClicked(String materialId, boolean fullscreen);
    }

    /**
     * Stays null until setOnRecommendationMaterialClickListener is called.
     */
    OnRecommendationMaterialClickListener materialClickListener;
}
