/*
 * Builds and binds Leanback cards for Android TV rows: card sizes come from the screen width and
 * the card type, view holders wrap a HighlightCardView, and each bound item fills the title,
 * price, image, padlock, guide line, progress bar and age badge of a CustomImageCardView. The card
 * size lives in presenter fields. updateCardSize recomputes them on construction and, outside
 * compact mode, on every bind, so getCardWidth reports the last computed width. The hide flags and
 * background colors are shared state too: hidePrice called during one bind affects holders created
 * later, and the colors are static fields filled when a holder is created. When a bound
 * MediaCardItem is marked selected, a CardReadyNotifier posted on the view calls the listener's
 * onCardReady.
 */
package pl.quadetec.ipla.GUI.AndroidTV.MediaCard;

import android.net.Uri;
import android.support.v17.leanback.widget.Presenter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.Common.GuiUtils;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectUtils;
import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridLayouts;
import pl.quadetec.ipla.Media.MediaDef;
import pl.quadetec.ipla.Media.MediaUtils;
import pl.quadetec.ipla.Payments.UserPack;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.DateUtils;
import pl.quadetec.ipla.ipla5.presentation.mypurchase.tv.MyPurchaseSectionContentLoader;

public class CardPresenter extends Presenter {
    private static final String TAG = "CardPresenter";
    private static final int MAX_TITLE_LINES = 2;
    private static final boolean DEBUG_ENABLED = false;

    public static final int CARD_TYPE_DEFAULT = 0;
    public static final int CARD_TYPE_SMALL = 1;
    public static final int CARD_TYPE_MEDIUM = 2;
    public static final int CARD_TYPE_LARGE = 3;
    public static final int CARD_TYPE_WIDE = 4;
    public static final int CARD_TYPE_COMPACT = 5;
    public static final int CARD_TYPE_PROMO = 10;


    private static final double SCALE_SMALL = 0.25; // 25% screen width
    private static final double SCALE_MEDIUM = 0.31; // 31% screen width
    private static final double SCALE_COMPACT = 0.21; // 21% screen width
    private static final double SCALE_PROMO = 0.75; // 75% screen width
    /**
     * Shared by every presenter and refreshed on each onCreateViewHolder call; until a first
     * holder is created they are 0.
     */
    private static int SELECTED_BACKGROUND_COLOR;
    private static int UNSELECTED_BACKGROUND_COLOR;

    /**
     * Card layout type (use only specified static constants)
     */
    private int cardType;
    private int cardWidth = 313;
    private int cardHeight = 176;
    /**
     * Read by hideSecondaryTexts when a holder is created or a poster item is bound; priceHidden
     * decides whether hidden content text is removed or only made invisible.
     */
    private boolean contentTextHidden = false;
    private boolean priceHidden = false;
    /**
     * When set, bindItem keeps the constructor's size instead of recomputing it for each item.
     */
    private boolean compactMode = false;
    private UIObject displayable;
    private String categoryName;

    public interface CardListener{
        void onCardReady();
    }

    /**
     * Set only for promo cards by setCardDimensions; it stays 0 for every other type.
     */
    private int promoWidth = 0;

    public int getPromoWidth() {
        return promoWidth;
    }

    public void hideContentText(){
        this.contentTextHidden = true;
    }

    /**
     * Shows the title and content lines of the cards (the default, unless hidden before).
     */
    public void enableTitles(){
        this.contentTextHidden = false;
    }

    /**
     * Shows the details (price) line of the cards.
     */
    public void enableDetails(){
        this.priceHidden = false;
    }

    public int getCardWidth(){
        return cardWidth;
    }

    public void hidePrice(){
        this.priceHidden = true;
    }

    public void setCategoryName(String categoryName){
        this.categoryName = categoryName;
    }

    /**
     * Colors the card and its info field with the same static color, so both switch together on
     * selection; promo cards have no info field, so only the card is colored.
     */
    static void applyBackgroundColor (CustomImageCardView view, boolean selected){

        int color = selected ? SELECTED_BACKGROUND_COLOR : UNSELECTED_BACKGROUND_COLOR;
        view.setBackgroundColor(color);
        View infoView = view.findViewById ( R.id.custom_card_info_field );

        if (infoView != null) {
            infoView.setBackgroundColor(color);
        }
    }

    public int getCardType(){
        return this.cardType;
    }

    /**
     * Package-private so CardReadyNotifier can reach it when it runs.
     */
    CardListener listener;

    public void setListener (CardPresenter.CardListener listener){
        this.listener = listener;
    }

    /**
     * Width is a screen-width fraction picked by card type, and height is a multiple of that
     * width. Poster cards get a taller factor and, except for LARGE, a width scaled by
     * 0.5655/1.4091, which keeps their height near a landscape card's: on a 1920 px screen a
     * default card is 480x271 and a default poster 192x270.
     */
    private void updateCardSize(boolean poster) {
        final int screenWidth = ScreenUtils.getScreenWidth();
        double cardWidthScalar = SCALE_SMALL;
        float cardHeightScalar = poster ? 1.4091F : 0.5655F;

        // SMALL shares the 0.21 ratio with COMPACT; DEFAULT and unknown types keep 0.25.
        switch (cardType){
            case CARD_TYPE_PROMO:
                cardHeightScalar = 0.42F;
                cardWidthScalar = SCALE_PROMO;
                break;

            case CARD_TYPE_SMALL:
            case CARD_TYPE_COMPACT:
                cardWidthScalar = SCALE_COMPACT;
                break;

            case CARD_TYPE_MEDIUM:
                cardWidthScalar = SCALE_MEDIUM;
                break;

            case CARD_TYPE_LARGE:
            case CARD_TYPE_WIDE:
                cardWidthScalar = MediaGridLayouts.getItemWidthRatio(poster);
                break;

            case CARD_TYPE_DEFAULT:
            default:
                // no modification
                break;
        }

        // Compact mode divides the width by 1.5 and takes precedence over the poster narrowing,
        // e.g. a compact SMALL card gets 0.14 of the screen width.
        if (cardType != CARD_TYPE_LARGE){
            if (compactMode) {
                cardWidthScalar = cardWidthScalar / 1.5;
            } else if (poster) {
                cardWidthScalar = 1/ ( 1/cardWidthScalar * 1.4091F / 0.5655F);
            }
        }

        setCardDimensions(screenWidth, cardWidthScalar, cardHeightScalar);
    }

    /**
     * Null arguments are ignored; promo cards show the title in the promo box instead of the title
     * line.
     */
    public void bindTitle(CustomImageCardView card, String text){

        if (card == null || text == null)
            return;

        if(this.cardType == CARD_TYPE_PROMO) {
            ((CustomImageCardView)card).setPromoBoxTitleText(text);
            return;
        }

        ((CustomImageCardView)card).setTitleText(text);
    }

    public CardPresenter() {
        this(CARD_TYPE_DEFAULT);
    }

    public CardPresenter(int cardType) {
        this.cardType = cardType;
        updateCardSize(false);
    }

    /**
     * The compact flag doubles as the poster flag here, so compact cards use the 1.4091 height
     * factor.
     */
    public CardPresenter(int cardType, boolean compactMode) {
        this.cardType = cardType;
        this.compactMode = compactMode;
        updateCardSize(compactMode);
    }

    public CardPresenter(int cardType, UIObject object) {
        this.cardType = cardType;
        this.compactMode = false;
        this.displayable = object;
        updateCardSize(false);
    }

    /**
     * Height is taken from the truncated width. WIDE cards become square, COMPACT cards are half
     * as high as they are wide, and PROMO records its width, e.g. 1440x604 on a 1920 px screen.
     */
    private void setCardDimensions(double width, double widthPercentage, double heightMultiplier) {

        cardWidth = (int) (width * widthPercentage);
        cardHeight = (int) (heightMultiplier * cardWidth);

        if (cardType == CARD_TYPE_WIDE) {
            cardHeight = cardWidth;
        } else if (cardType == CARD_TYPE_COMPACT) {
            cardHeight = cardWidth / 2;
        } else if (cardType == CARD_TYPE_PROMO) {
            promoWidth = cardWidth;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        DebugLog.verbose(TAG, "onCreateViewHolder");

        // Loaded before applyBackgroundColor at the end of this method reads them.
        UNSELECTED_BACKGROUND_COLOR = parent.getResources().getColor(
                R.color.tv_drawer_background_dark_with_transparency);
        SELECTED_BACKGROUND_COLOR = parent.getResources().getColor(
                R.color.green_ipla_tv_with_transparency);

        HighlightCardView cardView = new HighlightCardView(this, parent.getContext());

        if(cardType == CARD_TYPE_PROMO) {
            cardView.removeInfoArea();
        }

        // Uses the current flags, including a priceHidden set by an earlier poster bind.
        hideSecondaryTexts(cardView);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        cardView.setMaxTitleLines(MAX_TITLE_LINES);
        applyBackgroundColor (cardView, false);
        return new ViewHolder(cardView);
    }

    private void hideSecondaryTexts(CustomImageCardView card) {

        if (priceHidden && card.getPriceTextView() != null) {
            card.getPriceTextView().setVisibility(View.GONE);
        }

        // With the price also hidden the content line is removed; otherwise it stays INVISIBLE and
        // keeps its space.
        if (contentTextHidden && card.getContentTextView() != null) {
            if (priceHidden) {
                card.getContentTextView().setVisibility(View.GONE);
            } else {
                card.getContentTextView().setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        DebugLog.verbose(TAG, "onBindViewHolder");

        if (item == null) return;

        // Only LARGE cards strip the episode prefix, using the name given to setCategoryName.
        boolean toStrip = cardType == CARD_TYPE_LARGE;

        CustomImageCardView cardView = (CustomImageCardView) viewHolder.view;

        if (item instanceof MediaCardItem) {
            bindItem(item, ((MediaCardItem) item).getItem(), cardView, toStrip);
        } else if (item instanceof MediaCardAction) {
            MediaCardAction action = (MediaCardAction) item;
            cardView.setTitleText(action.getLabel());
            // TYPE_TOGGLE squeezes the image to 230x1 px so the card shows as a single centered
            // title line.
            if (action.getType() == MediaCardAction.TYPE_TOGGLE) {
                cardView.getMainImageView().getLayoutParams().width = MediaCardAction.BUTTON_WIDTH;
                cardView.getMainImageView().getLayoutParams().height = 1;
                cardView.setMaxTitleLines(1);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) cardView.getTitleTextView().getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                cardView.getTitleTextView().setGravity(Gravity.CENTER_VERTICAL);
            }
            cardView.getMainImageView().setImageResource(action.getIcon());

        }
    }

    private void bindItem(Object media, UIObject item, CustomImageCardView cardView, boolean toStrip) {

        boolean promo = (cardType == CARD_TYPE_PROMO);
        boolean showPoster = MediaUtils.hasPoster(item) && !promo;

        // Outside compact mode the shared size is recomputed for each item, so the image size
        // below fits this item's poster state. A poster item also sets priceHidden for the
        // presenter, which affects later binds and new holders.
        if (!compactMode) {
            updateCardSize(showPoster);
            if (showPoster) {
                hidePrice();
                hideSecondaryTexts(cardView);
            }
        }

        String title = item.getDisplayedTitle() == null ? null:item.getDisplayedTitle().toString();
        if (toStrip) {
            title = IplaTextUtils.stripEpisodePrefix(title, categoryName);
        }

        // Must come before setPadlockVisible and updateProgress, which place the padlock and size
        // the progress bar from the width stored here.
        cardView.setMainImageSize(cardWidth,cardHeight);

        // bindTitle ignores null, so an item without a displayed title keeps the title text the
        // view already shows.
        bindTitle(cardView, title);
        String priceText = null;
        if(item.getDisplayedPrice() != null){
            priceText = item.getDisplayedPrice().toString();
        }

        // Possessed media and user packs always show their price; other items show it only while
        // available and otherwise clear it.
        if(item instanceof MyPurchaseSectionContentLoader.PossessedMediaDef || item instanceof UserPack){
            cardView.setPriceText(priceText);
        } else {
            String price = item.isAvailable() ? priceText : null;
            cardView.setPriceText(price);
        }

        if (promo) {
            cardView.showPromoGradient();
            cardView.showPromoTextLayout();
            cardView.setPromoBoxDescriptionText(item.getDisplayedDescription());
        }

        String mainArtUrl = item.getScaledImageUrl(cardWidth, cardHeight, compactMode || showPoster, promo);
        // Without a URL the image view keeps its state, which after onUnbindViewHolder is empty
        // and invisible.
        if (mainArtUrl != null) {
            Uri logoUri = Uri.parse(mainArtUrl);
            cardView.getMainImageView().setImageURI(logoUri);
            cardView.getMainImageView().setVisibility(View.VISIBLE);
        }

        // Channels re-evaluate this from their MediaDef below.
        cardView.setPadlockVisible(item.isAvailable() && cardType != CARD_TYPE_PROMO);

        String category;

        if (item.getDisplayedCategory() == null) {
            category = "";
        } else {
            category = item.getDisplayedCategory().toString();
        }

        MediaDef mediaDef = UIObjectUtils.toMediaDef(item);
        if(mediaDef != null) {
            if(mediaDef.isChannel()) {
                cardView.setPadlockVisible(mediaDef.isAvailable() && cardType != CARD_TYPE_PROMO);
                if (mediaDef.getGuideItem() != null){
                    String guideItem = "";
                    // The guide line is the start time reformatted from the UTC timestamp pattern
                    // to HH:mm, a space, then the programme title; the price line is then made
                    // invisible.
                    guideItem += DateUtils.reformatDate(mediaDef.getGuideItem().startTime, "yyyy-MM-dd'T'HH:mm:ss'Z'", "HH:mm");
                    guideItem += " " + mediaDef.getGuideItem().title;
                    cardView.setGuideText(guideItem);
                    cardView.hidePrice();

                } else {
                    bindContentText(cardView, category);
                }

            } else {
                bindContentText(cardView, category);
            }
            double watchedProgress = MediaUtils.getWatchedProgress(item);
            // A negative value makes updateProgress hide the bar; the int cast below also hides it
            // for any value under 1.
            if(cardType == CARD_TYPE_PROMO) {
                watchedProgress = -1.0f; //never display progress bar
            }
            cardView.updateProgress ((int) watchedProgress,mediaDef);
            // The cast holds because bindItem is only called from the MediaCardItem branch of
            // onBindViewHolder.
            final MediaCardItem card = (MediaCardItem) media;
            // Clearing the flag first makes the listener fire once per selection; posting runs
            // onCardReady later from the view's message queue, after this bind.
            if (card.isSelected()){
                card.setSelected(false);
                cardView.post(new CardReadyNotifier(this));
            }
        } else if (cardType != CARD_TYPE_WIDE) {
            bindContentText(cardView, category);
        }

        if(item.getAgeRestriction() > 0) {
            cardView.setAgeBadge(GuiUtils.getAgeRestrictionIcon(cardView.getContext(), item.getAgeRestriction()));
        }
    }

    /**
     * Same null and promo routing as bindTitle, for the promo category line or the regular content
     * line.
     */
    public void bindContentText(CustomImageCardView cardView, String text) {

        if (cardView == null || text == null)
            return;

        if(this.cardType == CARD_TYPE_PROMO) {
            ((CustomImageCardView)cardView).setPromoBoxCategoryText(text);
            return;
        }

        ((CustomImageCardView)cardView).setContentText(text);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        DebugLog.verbose(TAG, "onUnbindViewHolder");

        CustomImageCardView cardView = (CustomImageCardView) viewHolder.view;
        // Clearing the main image also cancels its fade, restores full alpha and hides it.
        cardView.setBadgeImage(null);
        cardView.setMainImage(null);
    }
}
