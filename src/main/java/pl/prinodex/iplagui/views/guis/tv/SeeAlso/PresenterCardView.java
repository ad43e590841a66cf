/*
 * Card view built by the presenter that recolors its card and info area backgrounds from the
 * presenter's shared colors whenever its selection changes.
 */
package pl.prinodex.iplagui.views.guis.tv.SeeAlso;

import android.content.Context;

class PresenterCardView extends CustomImageCardView {
    final SeeAlsoPresenter presenter;

    PresenterCardView(SeeAlsoPresenter presenter, Context ctx) {
        super(ctx);
        this.presenter = presenter;
    }

    @Override
    public void setSelected(boolean selected) {
        SeeAlsoPresenter.applySelectionColor(this, selected);
        super.setSelected(selected);
    }
}
