package pl.quadetec.ipla.GUI.AndroidTV.MediaCard;

import android.content.Context;

/**
 * Card view that switches its background color with the selection state.
 */
class HighlightCardView extends CustomImageCardView {

    final CardPresenter presenter;

    HighlightCardView(CardPresenter presenter, Context context) {
        super (context);
        this.presenter = presenter;
    }

    /**
     * The color goes on before the base state changes, so the card and its info area switch
     * together.
     */
    @Override
    public void setSelected(boolean selected) {
        CardPresenter.applyBackgroundColor(this, selected);
        super.setSelected(selected);
    }
}
