/*
 * Leanback presenter that builds and binds card views for see-also items in a TV row. Card size
 * comes from the screen width and is kept in presenter fields, which are recomputed on each bind
 * unless wide cards are used, so each card is sized from the current values. Selection colors are
 * static, reloaded whenever a view holder is created, and applied by the cards on each selection
 * change. Binding the last item of a page posts a task that asks the paginator for more.
 */
package pl.prinodex.iplagui.views.guis.tv.SeeAlso;

import android.net.Uri;
import pl.prinodex.flexigui.utils.Screen;
import android.support.v17.leanback.widget.Presenter;
import android.view.View;
import android.view.ViewGroup;

import pl.prinodex.iplagui.R;
import pl.prinodex.iplagui.views.guis.tv.Misc.SeeAlsoItem;

public class SeeAlsoPresenter extends Presenter {

    private static final String TAG = "SeeAlsoPresenter";
    private static final int DEFAULT_ROWS = 2;
    /**
     * PaginatorRunnable reads this when it runs, not when it is posted, so it can be set after
     * binding; null means no page is requested.
     */
    Paginator paginator;

    private static final double DEFAULT_WIDTH_RATIO = 0.25;
    private int cardWidth = 313;
    private int cardHeight = 176;
    /**
     * Static and shared by all presenters; both stay zero until the first onCreateViewHolder loads
     * them.
     */
    private static int unselectedColor;
    private static int selectedColor;
    private boolean showContentText = false;
    /**
     * Once set by hidePrice or by binding a movie, nothing here clears it, so it applies to every
     * later card.
     */
    private boolean priceHidden = false;
    private boolean wideCards = false;

    private int unusedIndex;
    private String categoryName;

    public void hidePrice() {
        priceHidden = true;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public interface Paginator {
        void loadNextPage();
    }

    public void setPaginator(Paginator paginator) {
        this.paginator = paginator;
    }

    static void applySelectionColor(CustomImageCardView cardView, boolean selected) {
        final int color = selected ? selectedColor : unselectedColor;
        cardView.setBackgroundColor(color);
        cardView.findViewById(R.id.custom_card_info_field).setBackgroundColor(color);
    }

    public SeeAlsoPresenter() {
        updateCardSize(false);
    }

    /**
     * Width is the screen width times a fraction and height is width times a ratio, both
     * truncated; a 1920 px screen gives 480 x 271 for default cards, and 320 x 450 for the wide
     * constructor, which passes true as isMovie.
     */
    private void updateCardSize(boolean isMovie) {
        double reductionRatio;
        int screenWidth = Screen.getScreenWidth();

        float movieRatio = 1.4091f;
        float ratio = isMovie ? movieRatio : 0.5655f;

        if (wideCards)
            reductionRatio = (0.5) / 3;
        else if(isMovie) {
            reductionRatio = 0.10032999762782745;
        } else {
            reductionRatio = DEFAULT_WIDTH_RATIO;
        }

        cardWidth = (int) (screenWidth * reductionRatio);
        cardHeight = (int) (cardWidth * ratio);
    }

    public void showContent() {
        showContentText = true;
    }

    public SeeAlsoPresenter(boolean wideCards){
        this.wideCards = wideCards;
        updateCardSize(wideCards);
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        unselectedColor = parent.getResources().getColor(R.color.tv_drawer_background_dark_with_transparency);
        selectedColor = parent.getResources().getColor(R.color.green_ipla_tv_with_transparency);

        CustomImageCardView cardView = new PresenterCardView(this, parent.getContext());
        applyTextVisibility(cardView);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        cardView.setMaxTitleLines(2);

        applySelectionColor(cardView, false);
        return new Presenter.ViewHolder(cardView);
    }

    /**
     * Price and content views are null when the card has no info area, hence the checks; GONE
     * gives up the content's space, INVISIBLE keeps it.
     */
    private void applyTextVisibility(CustomImageCardView cardView) {
        if (priceHidden && cardView.getPriceTextView() != null)
            cardView.getPriceTextView().setVisibility(View.GONE);
        if (showContentText && cardView.getContentTextView() != null) {
            if (priceHidden)
                cardView.getContentTextView().setVisibility(View.GONE);
            else
                cardView.getContentTextView().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, Object item) {
        if(item == null)
            return;

        CustomImageCardView cardView = (CustomImageCardView) viewHolder.view;

        if (item instanceof SeeAlsoItem) {
            bindItem((SeeAlsoItem) item, cardView);
        }
    }

    private void bindItem(SeeAlsoItem seeAlsoItem, CustomImageCardView cardView) {
        // getType must not return null; a movie changes the card size and hides prices for this
        // presenter from then on.
        boolean isMovie = seeAlsoItem.getType().equalsIgnoreCase("movie");
        if(!wideCards) {
            updateCardSize(isMovie);

            if (isMovie) {
                hidePrice();
                applyTextVisibility(cardView);
            }
        }

        cardView.setTitleText((seeAlsoItem.getDisplayedTitle() == null) ? null : seeAlsoItem.getDisplayedTitle());
        cardView.setMainImageSize(cardWidth, cardHeight);
        cardView.setPriceText((seeAlsoItem.getDisplayedPrice() != null) ? seeAlsoItem.getDisplayedPrice() : null);

        boolean needFullWidth = wideCards || isMovie;
        // A non-null result is parsed as a Uri and loaded into the main image, which is then
        // shown.
        String duration = seeAlsoItem.getDisplayedDuration(cardWidth, cardHeight, needFullWidth);

        if ((duration != null)) {
            cardView.getMainImageView().setImageURI(Uri.parse(duration));
            cardView.getMainImageView().setVisibility(View.VISIBLE);
        }

        cardView.setPadlockVisible(false);
        String contentText = (seeAlsoItem.getDisplayedCategory() == null) ? "" : seeAlsoItem.getDisplayedCategory().toString();

        // With a guide item, setGuideText shows the guide line and clears the content text, and
        // the price is made invisible.
        if(seeAlsoItem.getType().equalsIgnoreCase("tv")) {
            cardView.setPadlockVisible(false);

            if (seeAlsoItem.getGuideItem() != null) {
                cardView.setGuideText(seeAlsoItem.getGuideItem());
                cardView.hidePriceText();
            }
            else {
                cardView.setContentText(contentText);
            }

        }
        else {
            cardView.setContentText(contentText);
        }

        // Truncated to int; zero or below hides the progress bar.
        cardView.setProgress((int)seeAlsoItem.getLastSeenPercent());

        // Clearing the flag stops a rebind of this item from requesting again; posting defers
        // loading until after the current bind.
        if(seeAlsoItem.isLast()) {
            seeAlsoItem.setLast(false);
            cardView.post(new PaginatorRunnable(this));
        }
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder holder) {
        CustomImageCardView cardView = (CustomImageCardView) holder.view;
        cardView.setBadgeImage(null);
        cardView.setMainImage(null);
    }

}
