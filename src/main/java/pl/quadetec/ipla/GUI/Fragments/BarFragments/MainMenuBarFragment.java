/*
 * Builds and drives the top menu bar. The fragment's constructor inflates its view through the
 * activity's inflater, with delayed retries, and onCreateView hands back that prebuilt view. Taps
 * on the logo, left area and title go through the slide listener, or one set by
 * setTitleClickListener, to open a drawer or go back. showMenu and hideMenu crossfade between the
 * slide and back buttons using shared alpha animations and posted runnables. setTitle swaps the
 * logo for a clickable title text. Methods such as showMenu, showTitle and setTitleClickListener
 * dereference the bound views directly, so an inflateWithRetry attempt must have succeeded first.
 */
package pl.quadetec.ipla.GUI.Fragments.BarFragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.IplaTextUtils;

public class MainMenuBarFragment extends Fragment {
    /**
     * Flags argument passed to IplaTextUtils.setClickableSpan on every title wrap here.
     * SetTitleTextRunnable passes the same value as a literal 2.
     */
    private static final int TEXT_FLAGS = 2;
    private final String mTag = "MainMenuBarFragment";
    private final boolean animateTitle = true;
    private final int shortDuration = 100;
    private final int longDuration = 600;
    /**
     * Shared by the logo, title and both bar buttons: hide fades from 1 to 0 in 100 ms, and show
     * fades from 0 to 1 in 600 ms. Both stay null until an inflateWithRetry attempt gets past
     * inflation.
     */
    AlphaAnimation hideAnimation;
    AlphaAnimation showAnimation;
    View.OnClickListener backClickListener = new MenuBackClickListener(this);
    Button backMenuButton;
    private FrameLayout leftClickable;
    private LinearLayout leftButtonLayout;
    private ImageView logo;
    View.OnClickListener menuClickListener = new MainMenuClickListener(this);
    private View menuBarView;
    /**
     * Written only by animateSlideButton: true after the slide-out animation, false after the
     * slide-in.
     */
    private boolean menuOpen = false;
    /**
     * Holds the last argument of updateMenuButtons. While it is false, animateSlideButton does
     * nothing.
     */
    private boolean slideEnabled = true;
    View.OnClickListener slideClickListener = new SlideMenuClickListener(this);
    Button slideMenuButton;
    View.OnClickListener searchClickListener = new SearchClearClickListener(this);
    TextView title;
    ClickableTitleSpan titleSpan = new ClickableTitleSpan();
    private ImageButton userAccountButton;
    private LinearLayout userAccountClickable;
    private Button searchButton;
    private LinearLayout searchClickable;
    /**
     * Listener that ClickableTitleSpan forwards title taps to. setupClickListeners,
     * setTitleClickListener and updateMenuButtons(true) replace it.
     */
    private View.OnClickListener clickListener;

    public MainMenuBarFragment() {
        // The bar view is built here rather than in onCreateView, with up to three delayed retries
        // if building throws.
        inflateWithRetry(3);
    }

    /**
     * Brings the logo back in place of the title. The title is INVISIBLE, so it keeps its layout
     * space.
     */
    private void resetTitle() {
        this.title.setText("");
        this.title.startAnimation(this.hideAnimation);
        this.title.setVisibility(View.INVISIBLE);
        this.logo.startAnimation(this.showAnimation);
        this.logo.setVisibility(View.VISIBLE);
    }

    private void setupClickListeners() {
        // Runs after bindViews inside the try block of inflateWithRetry, so an exception here also
        // leads to a retry.
        if (this.searchClickable != null) {
            this.searchClickable.setOnClickListener(this.searchClickListener);
        }
        this.leftClickable.setOnClickListener(this.slideClickListener);
        this.leftButtonLayout.setOnClickListener(this.slideClickListener);
        this.logo.setOnClickListener(this.slideClickListener);
        this.clickListener = this.slideClickListener;
        if (this.title.getText() != null) {
            // Rewraps the current title text in titleSpan so a tap on the title reaches
            // clickListener. This relies on the LinkMovementMethod set in bindViews.
            this.title.setText(IplaTextUtils.setClickableSpan(this.title.getText().toString(), this.titleSpan, 0, TEXT_FLAGS));
        }
        this.userAccountClickable.setOnClickListener(this.menuClickListener);
    }

    public String getTitleText() {
        if (this.title == null || this.title.getText() == null) {
            return null;
        }
        return this.title.getText().toString();
    }

    public boolean isMenuOpen() {
        return this.menuOpen;
    }

    /**
     * Swaps the slide button for the back button and disables animateSlideButton until showMenu
     * runs.
     */
    public void hideMenu() {
        updateMenuButtons(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Ignores inflater and container and returns the view prebuilt by inflateWithRetry. This
        // is still null if no attempt has succeeded yet.
        return this.menuBarView;
    }

    public void showMenu() {
        updateMenuButtons(true);
    }

    // Centers the logo vertically on the bar background
    private void alignLogo(View v) {
        // Places the logo's top edge 7/16 of the logo height above the background's vertical
        // middle, using integer division. A 96 px background and a 64 px logo give 48 - 28 = 20 px
        // of top margin.
        int topMargin = (((RelativeLayout) v.findViewById(R.id.menu_bar_relative_layout)).getBackground().getIntrinsicHeight() / 2) - ((this.logo.getDrawable().getIntrinsicHeight() * 7) / 16);
        ((ViewGroup.MarginLayoutParams) this.logo.getLayoutParams()).setMargins(0, topMargin, 0, 0);
    }

    private void bindViews(View v) {
        this.logo = v.findViewById(R.id.menu_bar_logo);
        this.title = v.findViewById(R.id.menu_bar_title);
        // A ClickableSpan receives taps only when its TextView uses LinkMovementMethod.
        this.title.setMovementMethod(LinkMovementMethod.getInstance());
        this.userAccountButton = v.findViewById(R.id.menu_bar_user_account_button);
        this.searchButton = v.findViewById(R.id.menu_bar_search_button);
        this.searchClickable = v.findViewById(R.id.menu_bar_search_button_clickable_view);
        this.slideMenuButton = v.findViewById(R.id.menu_bar_slide_menu_button);
        // Both measure specs are 0, which is UNSPECIFIED, so the button has a measured size before
        // the first layout pass.
        this.slideMenuButton.measure(0, 0);
        this.leftClickable = v.findViewById(R.id.left_clickable_layout);
        this.leftButtonLayout = v.findViewById(R.id.menu_bar_left_button_layout);
        this.backMenuButton = v.findViewById(R.id.menu_bar_back_menu_button);
        this.userAccountClickable = v.findViewById(R.id.menu_bar_user_account_button_clickable_view);
    }

    /**
     * Closes all drawers, then opens the one identified by itemId unless the drawer layout already
     * reports it open. Without an activity instance or a drawer layout, nothing happens.
     */
    final void navigate(int itemId) {
        if (MainActivity.getInstance() != null && MainActivity.getInstance().getNavigationController().getDrawerLayout() != null) {
            MainActivity.getInstance().getNavigationController().getDrawerLayout().closeDrawers();
            if (!MainActivity.getInstance().getNavigationController().getDrawerLayout().isDrawerOpen(itemId)) {
                MainActivity.getInstance().getNavigationController().getDrawerLayout().openDrawer(itemId);
            }
        }
    }

    /**
     * Any exception is caught. While retries > 0, the same call repeats one second later through
     * DelayedMenuRunnable with retries - 1. Starting from 3, this allows at most four attempts (3,
     * 2, 1, 0), and a failure at 0 schedules nothing more.
     */
    final void inflateWithRetry(int retries) {
        try {
            this.menuBarView = MainActivity.getInstance().getLayoutInflater().inflate(R.layout.fragment_main_menu_bar, null, false);
            View v = this.menuBarView;
            this.hideAnimation = new AlphaAnimation(1.0f, 0.0f);
            this.showAnimation = new AlphaAnimation(0.0f, 1.0f);
            this.showAnimation.setDuration(600);
            this.hideAnimation.setDuration(100);
            bindViews(v);
            setupClickListeners();
            alignLogo(v);
        } catch (Exception e) {
            if (retries > 0) {
                new Handler().postDelayed(new DelayedMenuRunnable(this, retries), 1000);
            }
        }
    }

    /**
     * Routes taps on the left area, logo, back button and title to onClickListener.
     * leftButtonLayout keeps the slide listener. A later showMenu puts the slide listener back on
     * the logo, left area and title.
     */
    public void setTitleClickListener(View.OnClickListener onClickListener) {
        this.leftClickable.setOnClickListener(onClickListener);
        this.logo.setOnClickListener(onClickListener);
        this.clickListener = onClickListener;
        this.backMenuButton.setOnClickListener(onClickListener);
        if (this.title.getText() != null) {
            this.title.setText(IplaTextUtils.setClickableSpan(this.title.getText().toString(), this.titleSpan, 0, TEXT_FLAGS));
        }
    }

    /**
     * show true plays slide_in_half and clears menuOpen; show false plays slide_out_half and sets
     * menuOpen. fillAfter holds the end position. It is skipped while slideEnabled is false or no
     * activity is attached, and animation errors are only printed.
     */
    public void animateSlideButton(boolean show) {
        if (this.slideEnabled && getActivity() != null) {
            try {
                Animation slideAnim;
                if (show) {
                    slideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_half);
                    slideAnim.setFillAfter(true);
                    this.slideMenuButton.startAnimation(slideAnim);
                    this.menuOpen = false;
                } else {
                    slideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_half);
                    slideAnim.setFillAfter(true);
                    this.slideMenuButton.startAnimation(slideAnim);
                    this.menuOpen = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The visible left button fades out over hideAnimation's 100 ms, then a posted runnable shows
     * the other button and fades it in. No fade runs when the wanted button is already visible,
     * but showing still rebinds the slide listener and the title span.
     */
    private void updateMenuButtons(boolean showMenu) {
        this.slideEnabled = showMenu;
        Handler handler = new Handler();
        // fillAfter keeps the faded-out button invisible until the swap runnable runs. Both
        // runnables reset it to false.
        this.showAnimation.setFillAfter(true);
        this.hideAnimation.setFillAfter(true);
        if (showMenu) {
            if (this.slideMenuButton.getVisibility() != View.VISIBLE) {
                this.backMenuButton.startAnimation(this.hideAnimation);
                // The delay equals the hide duration, so the swap happens just as the fade-out
                // ends.
                handler.postDelayed(new ShowSlideButtonRunnable(this), this.hideAnimation.getDuration());
            }
            this.logo.setOnClickListener(this.slideClickListener);
            this.clickListener = this.slideClickListener;
            if (this.title.getText() != null) {
                this.title.setText(IplaTextUtils.setClickableSpan(this.title.getText().toString(), this.titleSpan, 0, TEXT_FLAGS));
            }
            this.leftClickable.setOnClickListener(this.slideClickListener);
        } else if (this.backMenuButton.getVisibility() != View.VISIBLE) {
            this.slideMenuButton.startAnimation(this.hideAnimation);
            handler.postDelayed(new ShowBackButtonRunnable(this), this.hideAnimation.getDuration());
        }
    }

    public void setSearchSelected(boolean selected) {
        if (this.searchButton != null) {
            this.searchButton.setSelected(selected);
        }
    }

    /**
     * text must be non-null. The logo is GONE, so the title takes its space.
     */
    public void showTitle(String text) {
        this.logo.startAnimation(this.hideAnimation);
        this.logo.setVisibility(View.GONE);
        this.title.startAnimation(this.showAnimation);
        this.title.setVisibility(View.VISIBLE);
        this.title.setText(IplaTextUtils.setClickableSpan(text.toString(), this.titleSpan, 0, TEXT_FLAGS));
    }

    /**
     * The home title string restores the logo only when the logo is GONE. Empty text restores the
     * logo, a hidden title is shown with the text, and a visible title crossfades to it. Null text
     * does nothing.
     */
    public void setTitle(String text) {
        if (text != null) {
            boolean isHomeTitle = text.equals(MainActivity.getInstance().getString(R.string.title_home));
            boolean isEmpty = text.equalsIgnoreCase("");
            if (isHomeTitle) {
                if (this.logo != null && this.logo.getVisibility() == View.GONE) {
                    resetTitle();
                }
            } else if (this.title == null || this.logo == null) {
                return;
            } else if (isEmpty) {
                resetTitle();
            } else if (this.title.getVisibility() != View.VISIBLE) {
                showTitle(text);
            } else {
                // The title fades out over 100 ms. SetTitleTextRunnable, posted for the same 100
                // ms, then sets the new text and fades it in over 600 ms.
                AlphaAnimation aAlpha = new AlphaAnimation(1.0f, 0.0f);
                aAlpha.setDuration(100);
                new Handler().postDelayed(new SetTitleTextRunnable(this, text), 100);
                this.title.startAnimation(aAlpha);
            }
        }
    }

    /**
     * Makes the whole title text a link that calls whatever clickListener holds at tap time, so
     * replacing clickListener changes the tap target.
     */
    class ClickableTitleSpan extends ClickableSpan {
        ClickableTitleSpan() {
        }

        @Override
        public void onClick(View widget) {
            if (MainMenuBarFragment.this.clickListener != null) {
                MainMenuBarFragment.this.clickListener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Drops the default link underline and draws the text in the green_ipla color.
            ds.setUnderlineText(false);
            ds.setColor(IplaProcess.getInstance().getResources().getColor(R.color.green_ipla));
        }
    }
}
