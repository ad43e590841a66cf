package pl.prinodex.iplagui.views.guis.tv.SeeAlso;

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

import pl.prinodex.flexigui.utils.Measures;
import pl.prinodex.iplagui.R;

/**
 * A CustomImageCardView is a most general view for image cards with customizable properties.  It can
 * be used stand alone but typically used with a Presenter in a View.
 */
public class CustomImageCardView extends BaseCardView {

    /**
     * Title height per line in dp; setMaxTitleLines multiplies it by the line count, so 2 lines
     * give a fixed 36dp height.
     */
    private static final int TITLE_LINE_HEIGHT = 18;

    /**
     * A flag value that can be passed into the constructor to denote nothing is to be shown.
     */
    public static final int FLAG_NONE = 0x0;

    /**
     * A flag value that can be passed into the constructor to denote a title is to be shown.
     */
    public static final int FLAG_TITLE = 0x1;

    /**
     * A flag value that can be passed into the constructor to denote the content area is to be shown.
     */
    public static final int FLAG_CONTENT = 0x2;

    /**
     * A flag value that can be passed into the constructor to denote a badge is to be shown on the
     * right.
     */
    public static final int FLAG_BADGE_RIGHT = 0x4;

    /**
     * A flag value that can be passed into the constructor to denote a badge is to be shown on the
     * left.
     */
    public static final int FLAG_BADGE_LEFT = 0x8;

    /**
     * Both stay 0 until setMainImageSize is called. The padlock margin and the progress bar width
     * read them, so call that method first.
     */
    private int cardWidth;
    private int cardHeight;

    private SimpleDraweeView mainImage;
    private ViewGroup infoField;
    private TextView titleView;
    private TextView contentView;
    private TextView priceView;
    private ImageView padlockView;
    private TextView guideView;
    private ProgressBar progressView;
    private ImageView badgeView;
    /**
     * Tracked by attach and detach. While false, a fade-in only sets alpha to 0, and
     * onAttachedToWindow starts the fade later.
     */
    private boolean isAttached;

    /**
     * Constructor for inflating a CustomImageCardView. The lbImageCardViewType styled attribute
     * selects which UI elements (flags) are shown in the info region; with {@link #FLAG_NONE}
     * the info region is removed.
     *
     * @param context      The Context that will be used by this ImageCardView.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style
     *                     resource that supplies default values for the view. Can be 0 to not
     *                     look for defaults.
     */
    public CustomImageCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Missing attributes fall back to the Leanback ImageCardView style.
        initViews(attrs, defStyleAttr, R.style.Widget_Leanback_ImageCardView);
    }

    @Deprecated
    public CustomImageCardView(Context context, int themeResId) {
        // The theme applies through the wrapped context. The chain then reaches the three-argument
        // constructor with imageCardViewStyle.
        this(new ContextThemeWrapper(context, themeResId));
    }

    public CustomImageCardView(Context context) {
        this(context, null);
    }

    public CustomImageCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageCardViewStyle);
    }

    /**
     * Sets the size used for the main image.
     *
     * @param width  Width dimension for the image, in pixels.
     * @param height Height dimension for the image, in pixels.
     */
    public void setMainImageSize(int width, int height) {
        // The main image is inflated inside the card, so its layout params already exist and are
        // edited in place.
        ViewGroup.LayoutParams lp = mainImage.getLayoutParams();
        lp.width = width;
        lp.height = height;
        // Saved for setPadlockVisible and setProgress, which size themselves from the image width.
        cardWidth = width;
        cardHeight = height;
        mainImage.setLayoutParams(lp);
    }

    /**
     * Sets the text in the title view.
     *
     * @param title String to set Title view.
     */
    public void setTitleText(CharSequence title) {
        // titleView is null when the card type has no title bit, or is FLAG_NONE, because the info
        // region is removed before any title is inflated.
        if (titleView == null) {
            return;
        }

        titleView.setText(title);
    }

    /**
     * Retrieves the text from the title view.
     *
     * @return CharSequence Text from the title view.
     */
    public CharSequence getTitleText() {
        return titleView == null ? null : titleView.getText();
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    /**
     * If a card has a title - sets the style of title - Expanded when set to true.
     *
     * @param isExpanded - Expanded when set to true
     */

    public void setTitleExpanded(boolean isExpanded) {
        if (titleView == null) {
            return;
        }

        if (isExpanded) {
            titleView.setMaxLines(3);
        } else {
            titleView.setMaxLines(1);
        }

        titleView.requestLayout();
    }

    /**
     * Sets the padlock icon visibility property of card.
     *
     * @param isPadlockVisible - Card shows padlock when set to true
     */

    public void setPadlockVisible(boolean isPadlockVisible) {
        if (isPadlockVisible) {
            // padlockView is looked up before the FLAG_NONE return, so every card type has it. The
            // 22dp inset from cardWidth puts it near the right edge. With a 313px image it sits at
            // 313 minus 22dp.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) padlockView.getLayoutParams();
            params.setMargins(cardWidth - Measures.dpToPx(22), 0, 0, 0);
            padlockView.setPadding(0, 0, 0, Measures.dpToPx(5));
            padlockView.setLayoutParams(params);
            padlockView.setVisibility(View.VISIBLE);
        } else {
            padlockView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the text in the price view.
     *
     * @param price String to set in Price view.
     */
    public void setPriceText(String price) {
        // priceView exists only when the card type is non-zero.
        if (priceView != null) {
            priceView.setText(price);
        }
    }

    public TextView getPriceTextView() {
        return priceView;
    }

    /**
     * Sets the text in the content view.
     *
     * @param content CharSequence to set the content view.
     */
    public void setContentText(CharSequence content) {
        if (contentView == null) {
            return;
        }

        contentView.setText(content);
    }

    /**
     * Sets the text in the guide content view.
     *
     * @param guideContent String with text to set the guide content view.
     */
    public void setGuideText(String guideContent) {
        // guideView exists only with FLAG_CONTENT. Showing it also clears the content text, so the
        // two lines never both show text.
        if (guideView != null) {
            guideView.setText(guideContent);
            guideView.setVisibility(View.VISIBLE);
        }

        if (contentView != null) {
            contentView.setText(null);
        }
    }

    /**
     * Gets the text from the content view.
     *
     * @return CharSequence from the content view.
     */
    public CharSequence getContentText() {
        return contentView == null ? null : contentView.getText();
    }

    public TextView getContentTextView() {
        return contentView;
    }

    /**
     * Sets the drawable for the image view. It may scale or crop the image to fit the ImageView.
     *
     * @param drawable Drawable to set on the ImageView.
     * @see ImageView#setImageDrawable(Drawable)
     */
    public void setMainImage(Drawable drawable) {
        setMainImageInternal(drawable, true);
    }

    /**
     * Sets the drawable for the image view. It may scale or crop the image to fit the ImageView.
     */
    public void setMainImageInternal(Drawable drawable, boolean fade) {
        if (mainImage == null) {
            return;
        }

        mainImage.setImageDrawable(drawable);
        // A null drawable stops any fade and restores full alpha. A later image set without fading
        // is then not left transparent.
        if (drawable == null) {
            mainImage.animate().cancel();
            mainImage.setAlpha(1f);
            mainImage.setVisibility(View.INVISIBLE);
        } else {
            mainImage.setVisibility(View.VISIBLE);
            if (fade) {
                animateMainImageIn();
            } else {
                // The main image may have been animating (for recycled view). Cancel
                // the animation.
                mainImage.animate().cancel();
                mainImage.setAlpha(1f);
            }
        }
    }

    /**
     * Sets the scale type of the main image.
     *
     * @param scaleType ScaleType to set on the ImageView.
     * @see ImageView#setScaleType(ImageView.ScaleType)
     */
    public void setMainImageScaleType(ImageView.ScaleType scaleType) {
        if (mainImage != null) {
            mainImage.setScaleType(scaleType);
        }
    }

    /**
     * Sets properties for the main image view. Set adjustViewBounds to true to enable
     * the image view to preserve image aspect ratio. Typically used in conjunction with
     * setMainImageSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
     * for image aspect ratio preservation within the desired dimensions.
     *
     * @param adjustViewBounds Whether to enable image view to preserve image aspect ratio.
     * @see ImageView#setAdjustViewBounds(boolean)
     */
    public void setMainImageAdjustViewBounds(boolean adjustViewBounds) {
        if (mainImage != null) {
            mainImage.setAdjustViewBounds(adjustViewBounds);
        }
    }

    /**
     * Returns the main image.
     *
     * @return Drawable of the main image or null if no Drawable has been assigned.
     */
    public Drawable getMainImage() {
        return mainImage == null ? null : mainImage.getDrawable();
    }

    /**
     * Change the background color of the info field.
     * Also, change the infoAreaBackground color in styles
     * to match the default background color for all fields.
     *
     * @param color ARGB color.
     */
    public void setInfoAreaBackgroundColor(@ColorInt int color) {
        if (infoField != null) {
            infoField.setBackgroundColor(color);
        }
    }

    /**
     * Sets the background drawable of info field.
     *
     * @param drawable drawable to be set as the background on the info field.
     */
    public void setInfoAreaBackground(Drawable drawable) {
        if (infoField != null) {
            infoField.setBackground(drawable);
        }
    }

    /**
     * @return Background Drawable of info field.
     */
    public Drawable getInfoAreaBackground() {
        return infoField != null ? infoField.getBackground() : null;
    }

    public final ImageView getMainImageView() {
        return mainImage;
    }

    private void initViews(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        setFocusable(true);
        setFocusableInTouchMode(true);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.custom_card_view, this);

        // Attributes resolve from the XML, then the theme attribute, then defStyleRes. The
        // TypedArray must be recycled on both return paths.
        TypedArray cardAttrs = getContext().obtainStyledAttributes(attrs,
                R.styleable.lbImageCardView, defStyleAttr, defStyleRes);
        int cardType = cardAttrs.getInt(R.styleable.lbImageCardView_lbImageCardViewType,
                FLAG_NONE);

        // FLAG_NONE counts as title-visible here, but the early return below means no title is
        // inflated for it. Example: type 0x6 gives no title, content shown, badge on the right.
        final boolean titleVisible = cardType == FLAG_NONE || (cardType & FLAG_TITLE) == FLAG_TITLE;
        final boolean contentVisible = (cardType & FLAG_CONTENT) == FLAG_CONTENT;
        boolean badgeRight = (cardType & FLAG_BADGE_RIGHT) == FLAG_BADGE_RIGHT;
        // When both badge bits are set, the right badge wins.
        boolean badgeLeft = !badgeRight && (cardType & FLAG_BADGE_LEFT) == FLAG_BADGE_LEFT;
        // Any non-zero type shows the price line from the card layout.
        boolean priceVisible = cardType != FLAG_NONE;

        mainImage = (SimpleDraweeView) findViewById(R.id.custom_card_main_image);
        // The image stays invisible until a drawable or URI is set.
        if (mainImage.getDrawable() == null) {
            mainImage.setVisibility(View.INVISIBLE);
        }

        padlockView = (ImageView) findViewById(R.id.custom_card_padlock);
        progressView = (ProgressBar) findViewById(R.id.custom_card_progress);
        infoField = (ViewGroup) findViewById(R.id.custom_card_info_field);
        // The info field is removed but still referenced, so the background setters keep working
        // on the detached view.
        if (FLAG_NONE == cardType) {
            removeView(infoField);
            cardAttrs.recycle();
            return;
        }

        // Children are added in this order: title, content, guide, badge.
        if (titleVisible) {
            titleView = (TextView) inflater.inflate(R.layout.lb_image_card_view_themed_title,
                    infoField, false);
            infoField.addView(titleView);
        }
        if (contentVisible) {
            contentView = (TextView) inflater.inflate(R.layout.lb_image_card_view_themed_content,
                    infoField, false);
            infoField.addView(contentView);
        }
        if (priceVisible) {
            priceView = (TextView) findViewById(R.id.custom_card_price_text);
            priceView.setVisibility(View.VISIBLE);
        }
        // The guide line uses the content layout. It needs focusability for the marquee to scroll.
        // A repeat limit of -1 scrolls forever.
        if (contentVisible) {
            // Hidden marquee line used in place of the content text for guide entries
            guideView = (TextView) inflater.inflate(R.layout.lb_image_card_view_themed_content,
                    infoField, false);
            guideView.setFocusableInTouchMode(true);
            guideView.setFocusable(true);
            guideView.setHorizontallyScrolling(true);
            guideView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            guideView.setMarqueeRepeatLimit( -1);
            infoField.addView(guideView);
            // It starts hidden; setGuideText reveals it.
            guideView.setVisibility(View.GONE);
        }
        if (badgeRight || badgeLeft) {
            int layout = badgeLeft ? R.layout.lb_image_card_view_themed_badge_left :
                    R.layout.lb_image_card_view_themed_badge_right;
            badgeView = (ImageView) inflater.inflate(layout, infoField, false);

            infoField.addView(badgeView);
        }

        // The title sits beside the badge only when there is no content line. Otherwise the badge
        // goes with the content.
        if (titleVisible && !contentVisible && badgeView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    titleView.getLayoutParams();

            if (badgeLeft) {
                layoutParams.addRule(RelativeLayout.END_OF, badgeView.getId());
            } else {
                layoutParams.addRule(RelativeLayout.START_OF, badgeView.getId());
            }
            titleView.setLayoutParams(layoutParams);
        }

        if (contentVisible) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    contentView.getLayoutParams();

            // Without a title, content moves to the top of the info field.
            if (!titleVisible) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }

            // The layout's default start rules are dropped before placing content after a left
            // badge. Keeping both would pull it in two directions.
            if (badgeLeft) {
                layoutParams.removeRule(RelativeLayout.START_OF);
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
                layoutParams.addRule(RelativeLayout.END_OF, badgeView.getId());
            }
            contentView.setLayoutParams(layoutParams);
        }

        // The badge bottom aligns with the content line, or with the title when there is no
        // content.
        if (badgeView != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    badgeView.getLayoutParams();
            if (contentVisible) {
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, contentView.getId());
            } else if (titleVisible) {
                layoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, titleView.getId());
            }
            badgeView.setLayoutParams(layoutParams);
        }

        Drawable infoAreaBackgroundDrawable =
                cardAttrs.getDrawable(R.styleable.lbImageCardView_infoAreaBackground);
        if (infoAreaBackgroundDrawable != null) {
            setInfoAreaBackground(infoAreaBackgroundDrawable);
        }

        // A badge with no image takes no space until setBadgeImage gives it one.
        if (badgeView != null) {
            if (badgeView.getDrawable() == null) {
                badgeView.setVisibility(View.GONE);
            }
        }

        cardAttrs.recycle();
    }

    /**
     * Alpha is always reset to 0. The fade runs only while attached, using the platform short
     * animation time.
     */
    private void animateMainImageIn() {
        mainImage.setAlpha(0f);
        if (isAttached) {
            mainImage.animate().alpha(1f)
                    .setDuration(mainImage.getResources(). getInteger(android.R.integer
                            .config_shortAnimTime));
        }
    }

    /**
     * Sets the badge image; the badge is hidden when the image is null.
     */

    public void setBadgeImage(Drawable image) {
        if (badgeView == null) {
            return;
        }
        badgeView.setImageDrawable(image);
        if (image != null) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    public Drawable getBadgeImage() {
        return badgeView == null ? null : badgeView.getDrawable();
    }

    /**
     * Values of 0 or below hide the bar. Otherwise it is cardWidth wide and 4dp high.
     */
    public void setProgress(int progress) {
        if (progress > 0) {
            progressView.getLayoutParams().width = cardWidth;
            progressView.getLayoutParams().height = Measures.dpToPx(4);
            progressView.setProgress(progress);
            progressView.setVisibility(View.VISIBLE);
        } else {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Returning false lets the alpha fade draw without an offscreen layer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isAttached = true;
        // Alpha 0 here means a fade was requested while detached, so it is started now.
        if (mainImage.getAlpha() == 0f) {
            animateMainImageIn();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The fade is cancelled and alpha restored, so a recycled card never comes back
        // transparent.
        isAttached = false;
        mainImage.animate().cancel();
        mainImage.setAlpha(1f);
        super.onDetachedFromWindow();
    }

    public void setMaxTitleLines(int lines) {
        if (titleView == null) {
            return;
        }
        titleView.setMaxLines(lines);
        // Height is fixed to the line count. setTitleExpanded changes only max lines, not this
        // height.
        ViewGroup.LayoutParams params = titleView.getLayoutParams();
        params.height = Measures.dpToPx(TITLE_LINE_HEIGHT * lines);
        titleView.setLayoutParams(params);
    }

    /**
     * INVISIBLE keeps the price line's space, so the layout does not shift.
     */
    public void hidePriceText() {
        if(priceView != null) {
            priceView.setVisibility(View.INVISIBLE);
        }
    }
}
