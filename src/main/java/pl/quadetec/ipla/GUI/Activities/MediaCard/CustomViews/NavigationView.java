/*
 * A bar with previous and next image buttons around a title text, inflated from a layout by every
 * constructor. Click listeners and visibility go straight to the buttons. setTitle instead posts
 * the change to the main looper, so it can be called off the UI thread and takes effect later.
 */
package pl.quadetec.ipla.GUI.Activities.MediaCard.CustomViews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.quadetec.ipla.R;

public class NavigationView extends RelativeLayout {


    /**
     * Filled in by ButterKnife.bind inside inflateLayout.
     */
    @BindView(R.id.fragment_horizontal_bar_button_previous)
    ImageButton previous;

    @BindView(R.id.fragment_horizontal_bar_button_next)
    ImageButton next;

    @BindView(R.id.fragment_horizontal_bar_title_text_view)
    TextView title;

    public NavigationView(Context context) {
        super(context);
        inflateLayout();

    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout();

    }

    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout();

    }

    private void inflateLayout()
    {
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Inflated with attachToRoot false, so the fields are bound against the inflated tree
            // before addView attaches it.
            View inflated = inflater.inflate(R.layout.fragment_horizontal_navigation_bar, this, false);
            ButterKnife.bind(this, inflated);
            addView(inflated);
        } catch (Exception e) {
            // A failure is only logged, and the buttons and title then stay unbound.
            e.printStackTrace();
        }
    }

    public void setNextClickListener(View.OnClickListener listener)
    {
        next.setOnClickListener(listener);
    }

    public void setNextVisible(boolean visible)
    {
        // INVISIBLE keeps the hidden button's space in the layout.
        next.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPrevVisible(boolean visible)
    {
        previous.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPreviousClickListener(View.OnClickListener listener) {
        previous.setOnClickListener(listener);
    }

    public void setTitle(String titleText) {
        Handler titleRunner = new Handler(Looper.getMainLooper());
        titleRunner.post(new TitleRunnable(this, titleText));
    }
}
