/*
 * Leanback card view with a main image, padlock, progress bar, age badge, promo box and an info
 * area. initView builds the info area's title, content, price, guide and badge children from the
 * style's info-visibility flags. Children that the flags leave out stay null, and most setters
 * return without effect when their view is absent, so callers can bind any card type.
 * setMainImageSize stores the image width that setPadlockVisible and updateProgress use for
 * placement, so it has to be called before them. The main image fades in through fadeInMainImage,
 * which waits for attachment to the window when needed and is reset on detach.
 */
package pl.quadetec.ipla.GUI.AndroidTV.MediaCard;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v17.leanback.widget.BaseCardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.R;

public class CustomImageCardView extends BaseCardView {
    /**
     * Height per line, in dp, that setMaxTitleLines uses to fix the title view height.
     */
    private static final int TITLE_LINE_HEIGHT = 18; // dp
    private TextView titleView;
    private TextView promoTitleView;
    private TextView promoCategoryView;
    private TextView promoDescriptionView;
    private View promoGradientView;
    private View promoTextLayoutView;
    private TextView contentView;
    private TextView priceView;
    private TextView guideTextView;
    private ImageView badgeView;
    private ImageView ageView;
    private ImageView padlockView;
    private ViewGroup infoField;
    private SimpleDraweeView mainImage;
    /**
     * Set only by setMainImageSize; imageWidth positions the padlock and sizes the progress bar.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * Tracks attachment so fadeInMainImage starts its animation only on an attached view.
     */
    private boolean attachedToWindow;
    private ProgressBar progressBar;
    private MediaDef mediaDef;

    /**
     * Applies the given theme by wrapping the context before the usual construction.
     */
    @Deprecated
    public CustomImageCardView(Context context, int themeResId) {
        this(new ContextThemeWrapper(context, themeResId));
    }

    /**
     * Constructor for inflating via XML with style attr
     */
    public CustomImageCardView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs, defStyleAttr,
                R.style.Widget_Leanback_ImageCardView);
    }

    /**
     * Constructor for inflating via XML
     */
    public CustomImageCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageCardViewStyle);
    }

    /**
     * Constructor for inflating manually
     */
    public CustomImageCardView(Context context) {
        this(context, null);
    }

    /**
     * Returning false lets the framework draw this card with alpha directly instead of through an
     * offscreen buffer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    /**
     * Inflates the fixed card layout and looks up its fixed children, then adds info-area children
     * according to the flags; with no flags set, the info field is removed and every info child
     * stays null.
     */
    private void initView(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        setFocusable(true);
        setFocusableInTouchMode(true);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        inflater.inflate(R.layout.custom_card_view, this);

        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.lbImageCardView, defStyleAttr, defStyleRes);

        // Index 1 of the lbImageCardView attributes is read as a bit set of the FLAG_ constants
        // below, and index 0 is read further down as the info-area background.
        final int infoVisibility = typedArray.getInt(1, FLAG_NONE);

        final boolean addTitle = infoVisibility == FLAG_NONE;

        final boolean addTitleBase = (infoVisibility & FLAG_SHOW_TITLE) == FLAG_SHOW_TITLE;
        final boolean addTextContent = (infoVisibility & FLAG_SHOW_CONTENT) == FLAG_SHOW_CONTENT;
        final boolean addBadgeRight = (infoVisibility & FLAG_BADGE_RIGHT) == FLAG_BADGE_RIGHT;
        // Right wins when both badge flags are set, e.g. flags 12 give a right badge.
        final boolean addBadgeLeft = addBadgeRight == false && (infoVisibility & FLAG_BADGE_LEFT) == FLAG_BADGE_LEFT;
        // Any flag makes the layout's own price view visible; e.g. flags 3 (title and content)
        // yield a title, content, price and a hidden guide line, but no badge.
        final boolean addPricePlane = infoVisibility != FLAG_NONE;

        mainImage = (SimpleDraweeView) findViewById(R.id.custom_card_main_image);
        // An image without a drawable starts invisible until a drawable or URI is set and the view
        // is made visible.
        if (mainImage.getDrawable() == null) {
            mainImage.setVisibility(View.INVISIBLE);
        }
        padlockView = (ImageView) findViewById(R.id.custom_card_padlock);
        progressBar = (ProgressBar) findViewById(R.id.custom_card_progress);

        infoField = (ViewGroup) findViewById(R.id.custom_card_info_field);

        promoTitleView = (TextView) findViewById(R.id.custom_card_promo_box_title);
        promoCategoryView = (TextView)findViewById(R.id.custom_card_promo_box_category);
        promoDescriptionView = (TextView)findViewById(R.id.custom_card_promo_box_description);
        promoGradientView = findViewById(R.id.custom_card_promo_box_gradient_view);
        promoTextLayoutView = findViewById(R.id.custom_card_promo_box_text_layout);

        ageView = (ImageView) findViewById(R.id.custom_card_age);

        // The typed array is recycled on this early path too.
        if (addTitle) {
            removeView (infoField);
            typedArray.recycle ();
            return;
        }

        if (addTitleBase) {
            titleView = (TextView) inflater.inflate(
                    R.layout.lb_image_card_view_themed_title, infoField, false);
            infoField.addView(titleView);
        }

        if (addTextContent) {
            contentView = (TextView) inflater.inflate(
                    R.layout.lb_image_card_view_themed_content, infoField, false);
            infoField.addView(contentView);
        }

        // The price view comes from the fixed layout rather than being inflated.
        if (addPricePlane) {
            priceView = (TextView) findViewById (R.id.custom_card_price_text);
            priceView.setVisibility(VISIBLE);
        }

        // The guide line reuses the content layout but starts GONE until setGuideText shows it. It
        // is focusable because a TextView marquee only scrolls while focused or selected, and a
        // repeat limit of -1 repeats it forever.
        if (addTextContent) {
            guideTextView = (TextView) inflater.inflate(
                    R.layout.lb_image_card_view_themed_content, infoField, false);
            guideTextView.setFocusableInTouchMode(true);
            guideTextView.setFocusable(true);
            guideTextView.setHorizontallyScrolling(true);
            guideTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            guideTextView.setMarqueeRepeatLimit(-1);
            infoField.addView(guideTextView);
            guideTextView.setVisibility(GONE);
        }

        if (addBadgeRight || addBadgeLeft) {
            badgeView = (ImageView) inflater.inflate(addBadgeLeft
                    ? R.layout.lb_image_card_view_themed_badge_left
                    : R.layout.lb_image_card_view_themed_badge_right,
                    infoField, false);
            infoField.addView(badgeView);
        }

        // With a badge but no content line, the title is placed beside the badge, on the badge's
        // side.
        if (addTitleBase && !addTextContent && badgeView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleView
                    .getLayoutParams();
            if (addBadgeLeft) {
                lp.addRule(RelativeLayout.END_OF, badgeView.getId());
            } else {
                lp.addRule(RelativeLayout.START_OF, badgeView.getId());
            }
            titleView.setLayoutParams(lp);
        }

        // Without a title the content moves to the top; a left badge replaces the content's start
        // rules, so the content sits after the badge.
        if (addTextContent) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) contentView
                    .getLayoutParams();
            if (!addTitleBase) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
            if (addBadgeLeft) {
                lp.removeRule(RelativeLayout.START_OF);
                lp.removeRule(RelativeLayout.ALIGN_PARENT_START);
                lp.addRule(RelativeLayout.END_OF, badgeView.getId());
            }
            contentView.setLayoutParams(lp);
        }

        // The badge lines up with the bottom of the content line, or of the title when there is no
        // content.
        if (badgeView != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) badgeView
                    .getLayoutParams();
            if (addTextContent) {
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, contentView.getId());
            } else if (addTitleBase) {
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, titleView.getId());
            }
            badgeView.setLayoutParams(lp);
        }

        Drawable background = typedArray.getDrawable(0);
        if (background != null) {
            setInfoAreaBackground(background);
        }

        // A badge without a drawable takes no space until setBadgeImage supplies one.
        if (badgeView != null && badgeView.getDrawable() == null) {
            badgeView.setVisibility(GONE);
        }

        typedArray.recycle();
    }

    /**
     * Alpha drops to 0 at once; if the view is not attached yet, onAttachedToWindow starts the
     * animation when it sees alpha 0.
     */
    private void fadeInMainImage() {
        mainImage.setAlpha(0f);
        if (attachedToWindow) {
            mainImage.animate().alpha(1f)
                       .setDuration(mainImage.getResources().getInteger(android.R.integer.config_shortAnimTime));
        }
    }

    /**
     * Expanded allows 3 lines and collapsed allows 1; there is no effect without a title view.
     */
    public void setTitleExpanded(boolean isExpanded) {
        if (titleView == null) return;
        if (isExpanded) {
            titleView.setMaxLines(3);
        } else {
            titleView.setMaxLines(1);
        }
        titleView.requestLayout();
    }

    public void setPadlockVisible(boolean isVisible) {
        if (isVisible) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) padlockView.getLayoutParams();
            // A left margin of the image width minus 22 dp puts the padlock near the image's right
            // end, so setMainImageSize must run first.
            lp.setMargins(imageWidth - ScreenUtils.dpToPx(22),0,0,0);
            padlockView.setPadding(0 ,0 ,0 ,ScreenUtils.dpToPx(5));
            padlockView.setLayoutParams(lp);
            padlockView.setVisibility(View.VISIBLE);
        } else {
            padlockView.setVisibility(View.GONE);
        }
    }

    /**
     * The info field reference is kept, so later setters still succeed but change a view that is
     * no longer shown.
     */
    public void removeInfoArea() {
        if (infoField != null) {
            removeView(infoField);
        }
    }

    public void showPromoGradient() {
        if(promoGradientView != null) {
            promoGradientView.setVisibility(View.VISIBLE);
        }
    }

    public void showPromoTextLayout() {
        if(promoTextLayoutView != null) {
            promoTextLayoutView.setVisibility(View.VISIBLE);
        }
    }

    public Drawable getBadgeImage() {
        if (badgeView == null) {
            return null;
        }
        return badgeView.getDrawable();
    }

    public CharSequence getContentText() {
        if (contentView == null) {
            return null;
        }
        return contentView.getText();
    }

    public TextView getContentTextView() {
        return contentView;
    }

    public Drawable getInfoAreaBackground() {
        if (infoField != null) {
            return infoField.getBackground();
        }
        return null;
    }

    public Drawable getMainImage() {
        if (mainImage == null) {
            return null;
        }
        return mainImage.getDrawable();
    }

    public final ImageView getMainImageView() {
        return mainImage;
    }

    public TextView getPriceTextView() { return priceView; }

    public CharSequence getTitleText() {
        if (titleView == null) {
            return null;
        }
        return titleView.getText();
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedToWindow = true;
        // Finishes a fade that fadeInMainImage began before the view was attached.
        if (mainImage.getAlpha() == 0f) {
            fadeInMainImage();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        attachedToWindow = false;
        // Cancelling and restoring full alpha leave a detached view fully visible, so reattaching
        // does not fade it again.
        mainImage.animate().cancel();
        mainImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }


    /**
     * The badge is hidden whenever the drawable is null, so it takes no space.
     */
    public void setBadgeImage (Drawable drawable) {
        if (badgeView == null) {
            return;
        }
        badgeView.setImageDrawable(drawable);
        if (drawable != null) {
            badgeView.setVisibility(VISIBLE);
        } else {
            badgeView.setVisibility(GONE);
        }
    }

    public void setContentText(CharSequence text) {
        if (contentView == null) {
            return;
        }
        contentView.setText(text);
    }

    /**
     * Shows the guide line and clears the content text so the guide takes its place.
     */
    public void setGuideText(String text) {
        if(guideTextView != null) {
            guideTextView.setText(text);
            guideTextView.setVisibility(VISIBLE);
        }
        if(contentView != null) {
            contentView.setText(null);
        }
    }

    public void setInfoAreaBackground(Drawable drawable) {
        if (infoField != null) {
            infoField.setBackground(drawable);
        }
    }

    public void setInfoAreaBackgroundColor(@ColorInt int color) {
        if (infoField != null) {
            infoField.setBackgroundColor(color);
        }
    }

    public void setMainImage(Drawable drawable) {
        applyMainImage(drawable, true);
    }

    public void setMainImageAdjustViewBounds(boolean adjustViewBounds) {
        if (mainImage != null) {
            mainImage.setAdjustViewBounds(adjustViewBounds);
        }
    }

    public void setMainImageScaleType(ImageView.ScaleType scaleType) {
        if (mainImage != null) {
            mainImage.setScaleType(scaleType);
        }
    }

    /**
     * Fixes the title height at 18 dp per line, e.g. 2 lines give 36 dp, so the title area keeps
     * that height whatever the text length.
     */
    public void setMaxTitleLines(int maxLines){

        if(titleView == null)
            return;

        titleView.setMaxLines(maxLines);

        ViewGroup.LayoutParams params = titleView.getLayoutParams();
        params.height = ScreenUtils.dpToPx(TITLE_LINE_HEIGHT * maxLines);
        titleView.setLayoutParams(params);
    }

    public void setPriceText(String text) {
        if (priceView != null) {
            priceView.setText(text);
        }
    }

    public void setPromoBoxCategoryText(CharSequence text) {
        if(promoCategoryView == null)
            return;
        promoCategoryView.setText(text);
        promoCategoryView.setVisibility(View.VISIBLE);
    }

    public void setPromoBoxDescriptionText(CharSequence text) {
        if(promoDescriptionView == null)
            return;
        promoDescriptionView.setText(text);
        promoDescriptionView.setVisibility(View.VISIBLE);
    }

    public void setPromoBoxTitleText(CharSequence text) {
        if(promoTitleView == null)
            return;
        promoTitleView.setText(text);
        promoTitleView.setVisibility(View.VISIBLE);
    }

    public void setTitleText (CharSequence text) {
        if (titleView == null) {
            return;
        }
        titleView.setText(text);
    }

    public final static int FLAG_NONE = 0;
    public final static int FLAG_SHOW_TITLE = 1;
    public final static int FLAG_SHOW_CONTENT = 1 << 1;
    public final static int FLAG_BADGE_RIGHT = 1 << 2;
    public final static int FLAG_BADGE_LEFT = 1 << 3;

    /**
     * INVISIBLE keeps the price line's space in the layout.
     */
    public void hidePrice() {
        if(priceView != null) {
            priceView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Positive progress shows a bar as wide as the stored image width and 4 dp high; zero or
     * negative progress hides it.
     */
    public void updateProgress(int progress, MediaDef mediaDef) {
        this.mediaDef = mediaDef;
        if(progress > 0) {
            progressBar.getLayoutParams().width = imageWidth;
            progressBar.getLayoutParams().height = ScreenUtils.dpToPx(4);
            progressBar.setProgress(progress);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A null badge or a missing age view changes nothing; the title padding is in raw pixels.
     */
    public void setAgeBadge(Drawable badge) {
        if(ageView != null && badge != null) {
            ageView.setImageDrawable(badge);
            ageView.setVisibility(View.VISIBLE);
            if (titleView != null) {
                titleView.setPadding(0,0,25,0);
            }
        }
    }

    /**
     * A null drawable stops any fade, restores alpha and hides the image; otherwise the image is
     * shown and either fades in or appears at full alpha.
     */
    public void applyMainImage(Drawable drawable, boolean allowFading) {
        if (mainImage == null) {
            return;
        }
        mainImage.setImageDrawable(drawable);
        if (drawable == null) {
            mainImage.animate().cancel();
            mainImage.setAlpha(1f);
            mainImage.setVisibility(View.INVISIBLE);
        } else {
            mainImage.setVisibility(View.VISIBLE);
            if (allowFading) {
                fadeInMainImage();
            } else {
                mainImage.animate().cancel();
                mainImage.setAlpha(1f);
            }
        }
    }

    /**
     * Also records the size used to place the padlock and progress bar.
     */
    public void setMainImageSize(int width, int height){
        ViewGroup.LayoutParams lp = mainImage.getLayoutParams();
        lp.width = width;
        lp.height = height;
        imageWidth = width;
        imageHeight = height;
        mainImage.setLayoutParams(lp);
    }
}
