/*
 * Static helpers that each start a fresh GuidedAction.Builder, or a GuidedDatePickerAction.Builder
 * for dates, from the given context, chain configuration calls on it and return what its b() call
 * yields. They keep no state, so every call gives a separate action; createCard is
 * createCardWithFlag with the flag false.
 */
package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

import android.content.Context;
import android.support.v17.leanback.widget.GuidedDatePickerAction;
import android.support.v17.leanback.widget.GuidedAction;

import java.util.Date;
import java.util.List;

public class CardFactory {

    public static GuidedAction createTextCard(Context context, String name, String desc) {
        GuidedAction.Builder cardPresenter = new GuidedAction.Builder(context);
        // toUpperCase() uses the default locale, and a null name throws NullPointerException here.
        GuidedAction.Builder cardBuilder = cardPresenter.d(name.toUpperCase());
        cardBuilder = cardBuilder.i(true);
        cardBuilder.e(true);
        cardBuilder.f(false);
        cardBuilder.d(false);
        cardBuilder.j(true);
        cardBuilder.a(desc);
        return cardBuilder.b();
    }

    public static GuidedAction createCard(Context context, long id, String mediaTitle, String imageUrl) {
        return createCardWithFlag(context, id, mediaTitle, imageUrl, false);
    }

    public static GuidedAction createCardWithFlag(Context context, long id, String mediaTitle, String imageUrl, boolean isDynamicNoPicture) {
        GuidedAction.Builder cardPresenter = new GuidedAction.Builder(context);
        GuidedAction.Builder cardBuilder = cardPresenter.b(id);
        cardBuilder = cardBuilder.d(mediaTitle);
        cardBuilder = cardBuilder.a(imageUrl);
        cardBuilder = cardBuilder.h(isDynamicNoPicture);
        return cardBuilder.b();
    }

    public static GuidedAction createCardWithPosition(Context context, long id, String name, String desc, int position) {
        GuidedAction.Builder cardPresenter = new GuidedAction.Builder(context);
        GuidedAction.Builder cardBuilder = cardPresenter.b(id);
        cardBuilder.d(name);
        cardBuilder = cardBuilder.c(true);
        cardBuilder.j(true);
        cardBuilder.d(position);
        cardBuilder.a(desc);
        return cardBuilder.b();
    }

    /**
     * The items list goes to the builder as given, after desc.
     */
    public static GuidedAction createCardWithItems(Context context, long id, String name, String desc, List<GuidedAction> items) {
        GuidedAction.Builder cardPresenter = new GuidedAction.Builder(context);
        GuidedAction.Builder cardBuilder = cardPresenter.b(id);
        cardBuilder.d(name);
        cardBuilder = cardBuilder.a(desc);
        cardBuilder = cardBuilder.a(items);
        return cardBuilder.b();
    }

    /**
     * Unlike the factories taking a long id, no b(long) call is made here; the int index goes to
     * a(int).
     */
    public static GuidedAction createIndexedCard(Context context, int index, String name, String desc, boolean isSelected) {
        GuidedAction.Builder cardPresenter = new GuidedAction.Builder(context);
        GuidedAction.Builder cardBuilder = cardPresenter.d(name);
        cardBuilder = cardBuilder.a(desc);
        cardBuilder = cardBuilder.a(index);
        GuidedAction card = cardBuilder.b();
        // isSelected is applied to the built action, after b(), not through the builder.
        card.a(isSelected);
        return card;
    }

    public static GuidedAction createDateCard(Context context, long id, String name, long time) {
        // Current time at the call, passed to the builder through d(long) beside the given time;
        // the name goes through d(String) unchanged and "DMY" goes through a(String).
        Date d = new Date();

        GuidedDatePickerAction.Builder cardPresenter = new GuidedDatePickerAction.Builder(context);
        cardPresenter = cardPresenter.b(id);
        cardPresenter = cardPresenter.c(time);
        cardPresenter = cardPresenter.a("DMY");
        cardPresenter = cardPresenter.d(d.getTime());

        String cardName = name;

        cardPresenter = cardPresenter.d(cardName);

        GuidedAction card = cardPresenter.b();

        return card;
    }
}
