// Stand-in for the leanback-v17 library (com.android.support:leanback-v17), which Maven Central does not serve here.
// Real class and member names; plain Android views do the work.
package android.support.v17.leanback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A focusable card container; subclasses add the image and info views. */
public class BaseCardView extends FrameLayout {

    public static final int CARD_TYPE_MAIN_ONLY = 0;
    public static final int CARD_TYPE_INFO_OVER = 1;
    public static final int CARD_TYPE_INFO_UNDER = 2;
    public static final int CARD_TYPE_INFO_UNDER_WITH_EXTRA = 3;

    public static final int CARD_REGION_VISIBLE_ALWAYS = 0;
    public static final int CARD_REGION_VISIBLE_ACTIVATED = 1;
    public static final int CARD_REGION_VISIBLE_SELECTED = 2;

    private int cardType = CARD_TYPE_INFO_UNDER;
    private int infoVisibility = CARD_REGION_VISIBLE_ALWAYS;

    public BaseCardView(Context context) {
        this(context, null);
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
    }

    public void setCardType(int type) {
        cardType = type;
    }

    public int getCardType() {
        return cardType;
    }

    public void setInfoVisibility(int visibility) {
        infoVisibility = visibility;
    }

    public int getInfoVisibility() {
        return infoVisibility;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
