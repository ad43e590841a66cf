package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

import android.content.Context;
import android.support.v17.leanback.widget.Qa;
import android.support.v17.leanback.widget.za;

import java.util.Date;
import java.util.List;

/**
 * Static shortcuts for building cards. Each call makes a new builder, so no state is shared
 * between cards.
 */
public class CardFactory {

    public static za createTextCard(Context context, String name, String desc) {
        za.a_2 cardPresenter = new za.a_2(context);
        // The name is upper-cased with the default locale. A null name throws
        // NullPointerException.
        za.a_2 cardBuilder = cardPresenter.d(name.toUpperCase());
        cardBuilder = cardBuilder.i(true);
        cardBuilder.e(true);
        cardBuilder.f(false);
        cardBuilder.d(false);
        cardBuilder.j(true);
        cardBuilder.a(desc);
        return cardBuilder.b();
    }

    /**
     * Same as createCardWithFlag with the flag set to false.
     */
    public static za createCard(Context context, long id, String mediaTitle, String imageUrl) {
        return createCardWithFlag(context, id, mediaTitle, imageUrl, false);
    }

    public static za createCardWithFlag(Context context, long id, String mediaTitle, String imageUrl, boolean isDynamicNoPicture) {
        za.a_2 cardPresenter = new za.a_2(context);
        za.a_2 cardBuilder = cardPresenter.b(id);
        cardBuilder = cardBuilder.d(mediaTitle);
        cardBuilder = cardBuilder.a(imageUrl);
        cardBuilder = cardBuilder.h(isDynamicNoPicture);
        return cardBuilder.b();
    }

    public static za createCardWithPosition(Context context, long id, String name, String desc, int position) {
        za.a_2 cardPresenter = new za.a_2(context);
        za.a_2 cardBuilder = cardPresenter.b(id);
        cardBuilder.d(name);
        cardBuilder = cardBuilder.c(true);
        cardBuilder.j(true);
        cardBuilder.d(position);
        cardBuilder.a(desc);
        return cardBuilder.b();
    }

    public static za createCardWithItems(Context context, long id, String name, String desc, List<za> items) {
        za.a_2 cardPresenter = new za.a_2(context);
        za.a_2 cardBuilder = cardPresenter.b(id);
        cardBuilder.d(name);
        cardBuilder = cardBuilder.a(desc);
        cardBuilder = cardBuilder.a(items);
        return cardBuilder.b();
    }

    public static za createIndexedCard(Context context, int index, String name, String desc, boolean isSelected) {
        za.a_2 cardPresenter = new za.a_2(context);
        za.a_2 cardBuilder = cardPresenter.d(name);
        cardBuilder = cardBuilder.a(desc);
        cardBuilder = cardBuilder.a(index);
        // The selection state is set on the built card, not through the builder.
        za card = cardBuilder.b();
        card.a(isSelected);
        return card;
    }

    public static za createDateCard(Context context, long id, String name, long time) {
        // The current time is taken when the card is created, not when it is shown.
        Date d = new Date();

        Qa.a_2 cardPresenter = new Qa.a_2(context);
        cardPresenter = cardPresenter.b(id);
        cardPresenter = cardPresenter.c(time);
        cardPresenter = cardPresenter.a("DMY");
        cardPresenter = cardPresenter.d(d.getTime());

        String cardName = name;

        cardPresenter = cardPresenter.d(cardName);

        za card = cardPresenter.b();

        return card;
    }
}
