/*
 * Card showing the upcoming material's title, category, background image and a seconds countdown,
 * with a close button. A tap on the card or a notifyDetailsClicked call reports onDetailsClicked,
 * and the close button reports onCloseClicked through CloseClickListener. Both go to a single
 * listener, and countdown text is written only while that listener is set.
 */
package pl.prinodex.fmcmodule.layouts.nextmaterial.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import pl.prinodex.flexidataadapter.media.uiobjects.GuiDef;
import pl.prinodex.fmcmodule.R;

public class NextMaterialDetailsLayout extends RelativeLayout implements View.OnClickListener {

    private TextView counterView;
    private TextView titleView;
    private TextView categoryView;
    private SimpleDraweeView backgroundView;
    private ImageButton closeButton;
    private GuiDef guiDef;
    /**
     * Package-visible so CloseClickListener can read it.
     */
    NextMaterialDetailsLayoutListener listener;

    public interface NextMaterialDetailsLayoutListener {
        void onDetailsClicked();
        void onCloseClicked();
    }

    /**
     * Initialized before any constructor body runs, so it exists when init wires up the close
     * button.
     */
    private View.OnClickListener closeClickListener = new CloseClickListener(this);

    public NextMaterialDetailsLayout(Context context, GuiDef guiDef) {
        super(context);
        this.guiDef = guiDef;
        // A null guiDef skips inflation entirely, leaving the card empty.
        if (guiDef != null) {
            init();
        }
    }

    /**
     * The XML constructors always inflate but have no guiDef, so the text and image stay at their
     * layout defaults.
     */
    public NextMaterialDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NextMaterialDetailsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.next_material_layout, this, false);
        setViews(view);
        addView(view);
        // The whole card is clickable; a tap on the close button is handled by that button's own
        // listener instead.
        setOnClickListener(this);
    }

    private void setViews(View view) {
        backgroundView = (SimpleDraweeView) view.findViewById(R.id.next_material_background);
        counterView = (TextView) view.findViewById(R.id.next_material_counter);
        closeButton = (ImageButton) view.findViewById(R.id.next_material_close);
        titleView = (TextView) view.findViewById(R.id.next_material_title);
        categoryView = (TextView) view.findViewById(R.id.next_material_category);
        if (guiDef != null) {
            titleView.setText(guiDef.getTitle());
            categoryView.setText(guiDef.getCategory());
            // Float division keeps the ratio fractional: 1280 by 720 gives about 1.78, which the
            // drawee uses to derive one dimension from the other.
            float aspect = guiDef.getWidth() * 1.0f / guiDef.getHeight();
            backgroundView.setAspectRatio(aspect);
            backgroundView.setImageURI(guiDef.getImageUrl());
        }
        closeButton.setOnClickListener(closeClickListener);
    }

    /**
     * Checks only this view's own visibility, not whether it is attached or whether its parents
     * are shown.
     */
    public boolean isDisplayed() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Lets the countdown fire the same callback a user tap would.
     */
    public void notifyDetailsClicked() {
        if (listener != null) {
            listener.onDetailsClicked();
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onDetailsClicked();
        }
    }

    public void setCounterText(long millisUntilFinished) {
        if (listener != null) {
            // Integer division truncates, so 9500 ms shows as 9 followed by the localized seconds
            // word.
            counterView.setText(String.format("%s %s", String.valueOf(millisUntilFinished / 1000), counterView.getContext().getString(R.string.seconds)));
        }
    }

    public void setNextMaterialDetailsLayoutListener(NextMaterialDetailsLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Called on release so a card that is shown again does not display a stale count.
     */
    public void clearCounterText() {
        counterView.setText("");
    }
}
