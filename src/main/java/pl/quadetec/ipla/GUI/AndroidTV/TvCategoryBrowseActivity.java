/*
 * An Android TV screen that hosts a category grid fragment and offers visibility, focus and label
 * setters that other code calls back into. onCreate reads the "prismCategoryPath" extra, binds
 * views and listeners, then reloads the grid, and onResume sends a Gemius Prism hit for the
 * current path. Choosing a subcategory rebuilds categoryPath from the base extra, and D-pad up or
 * down moves focus from the grid's edge rows to the top buttons or the bottom retry button.
 * buttonLayoutVisible records the top bar's animated state, because the slide animation never
 * changes the bar's view visibility.
 */
package pl.quadetec.ipla.GUI.AndroidTV;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import pl.quadetec.ipla.GUI.AndroidTV.MediaGrid.TvCategoryGridFragment;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;

public class TvCategoryBrowseActivity extends FragmentActivity {

    private LoadingWheel loadingWheel;
    private LoadingWheel paginationLoadingWheel;
    private LinearLayout retryLayout;
    private Button retryButton;
    private LinearLayout retryLayoutBottom;
    private Button retryButtonBottom;

    private LinearLayout buttonLayout;
    private Button sortButton;
    private Button subcategoryButton;
    private boolean buttonLayoutVisible = true;

    private TvCategoryGridFragment gridFragment;

    private String categoryPath;

    /**
     * Static, so each onCreate overwrites them; allCategoryLabel is what setSubcategory compares
     * against to detect the "all" choice.
     */
    private static String sortLabel;
    private static String allCategoryLabel;

    // The first subcategory selection is not tracked again; onResume already tracks the view.
    private boolean firstSubcategory = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sortLabel = IplaProcess.getInstance().getString(R.string.tv_sort);
        allCategoryLabel = IplaProcess.getInstance().getString(R.string.category_default_all);

        setContentView(R.layout.tv_activity_category_browser);

        // Without the extra, categoryPath stays null and trackCategoryView sends no hit.
        if (getIntent() != null) {
            categoryPath = getIntent().getStringExtra("prismCategoryPath");
        }

        findViews();
        setClickListeners();

        // findViews must run first because gridFragment is only assigned there; calling reload
        // before it would throw a NullPointerException.
        gridFragment.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackCategoryView();
    }

    private void trackCategoryView() {
        IplaProcess.getInstance().getGemiusClient();
        // Any Throwable from tracking is printed and swallowed, so a tracking failure cannot break
        // onResume or a subcategory change.
        try {
            if (categoryPath != null) {
                GemiusPrismTracker.sendHit("Interfejs/Przeglądanie", categoryPath);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void findViews() {
        loadingWheel = (LoadingWheel) findViewById(R.id.category_browse_fragment_loading_wheel);
        paginationLoadingWheel = (LoadingWheel) findViewById(R.id.category_browse_fragment_pagination_loading_wheel);
        retryLayout = (LinearLayout) findViewById(R.id.category_browse_fragment_retry_layout);
        retryButton = (Button) findViewById(R.id.category_browse_fragment_retry_button);
        retryLayoutBottom = (LinearLayout) findViewById(R.id.category_browse_fragment_retry_layout_bottom);
        retryButtonBottom = (Button) findViewById(R.id.category_browse_fragment_retry_button_bottom);

        // Looked up through the platform fragment manager by its id in the inflated layout.
        gridFragment = (TvCategoryGridFragment) getFragmentManager().findFragmentById(R.id.category_vertical_grid_fragment);

        buttonLayout = (LinearLayout) findViewById(R.id.category_button_layout);
        // Both buttons are children of buttonLayout, which findVisibleButton scans to pick a focus
        // target.
        sortButton = (Button) buttonLayout.findViewById(R.id.category_sort_button);
        subcategoryButton = (Button) buttonLayout.findViewById(R.id.category_subcategory_button);
    }

    private void setClickListeners() {
        // One listener serves both retry buttons; the null check covers a grid fragment that was
        // not found.
        View.OnClickListener retryOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridFragment != null) {
                    gridFragment.retry();
                }
            }
        };

        retryButton.setOnClickListener(retryOnClickListener);
        retryButtonBottom.setOnClickListener(retryOnClickListener);

        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridFragment.showCollectionsDialog();
            }
        });

        subcategoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gridFragment.showSubCategoriesDialog();
            }
        });
    }

    public void setLoadingVisible(boolean visible) {
        setViewVisible(loadingWheel, visible);
    }

    public TvCategoryGridFragment getGridFragment() {
        return gridFragment;
    }

    public void setButtonLayoutVisible(boolean visible) {
        // Returns early when the state is unchanged, so repeated calls do not restart the slide
        // animation.
        if (buttonLayout == null || buttonLayoutVisible == visible) {
            return;
        }

        buttonLayoutVisible = visible;

        Animation animation;
        if (visible) {
            animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top_tv);
        } else {
            animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top_tv);
        }

        animation.setDuration(150);
        // Fill-after keeps the bar at its final slid position; its visibility is never changed, so
        // buttonLayoutVisible is the record that findVisibleButton checks.
        animation.setFillAfter(true);
        buttonLayout.startAnimation(animation);
    }

    public void setPaginationLoadingVisible(boolean visible) {
        setViewVisible(paginationLoadingWheel, visible);
    }

    public void setRetryVisible(boolean visible) {
        setViewVisible(retryLayout, visible);
        if (visible && retryButton != null) {
            // Focus moves to the retry button so a remote-control user can press it at once.
            retryButton.requestFocus();
        }
    }

    public void setRetryBottomVisible(boolean visible) {
        setViewVisible(retryLayoutBottom, visible);
    }

    public void setSortButtonVisible(boolean visible) {
        setViewVisible(sortButton, visible);
    }

    public void setSubcategoryButtonVisible(boolean visible) {
        setViewVisible(subcategoryButton, visible);
    }

    public void setSortText(String text) {
        if (sortButton != null) {
            sortButton.setText(text);
        }
    }

    public String getCategoryPath() {
        return categoryPath;
    }

    /**
     * Rebuilds categoryPath from the intent extra. Example: with extra "a/b" and subcategory "c",
     * the path becomes "a/b/c". Choosing the "all" label resets it to "a/b", and with no extra the
     * path becomes null, so no hit is sent.
     */
    public void setSubcategory(String subcategory) {
        if (subcategory == null) {
            return;
        }

        if (subcategoryButton != null) {
            subcategoryButton.setText(subcategory);
        }

        if (subcategory.equals(allCategoryLabel)) {

            if (getIntent() != null) {
                categoryPath = getIntent().getStringExtra("prismCategoryPath");
            }
        } else {
            String basePath = getIntent().getStringExtra("prismCategoryPath");
            categoryPath = basePath != null ? basePath + "/" + subcategory : null;
        }

        // The first call only clears the flag, since onResume has already tracked that view; every
        // later call sends a hit for the new path.
        if (!firstSubcategory) {
            trackCategoryView();
        } else {
            firstSubcategory = false;
        }
    }

    private void setViewVisible(View v, boolean visible) {
        if (v != null) {
            if (visible) {
                v.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so hidden views take no layout space.
                v.setVisibility(View.GONE);
            }
        }
    }

    public boolean isRetryBottomVisible() {
        return retryLayoutBottom != null && retryLayoutBottom.getVisibility() == View.VISIBLE;
    }

    /**
     * Returns null while the bar is slid out. Otherwise it returns the first child in layout order
     * whose visibility is VISIBLE; for example, if the sort button is hidden, the subcategory
     * button is returned.
     */
    public View findVisibleButton() {
        if (!buttonLayoutVisible) {
            return null;
        }

        if (buttonLayout != null) {
            for (int i = 0; i < buttonLayout.getChildCount(); i++) {
                if (buttonLayout.getChildAt(i).getVisibility() == View.VISIBLE) {
                    return buttonLayout.getChildAt(i);
                }
            }
        }

        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Pressing up from the grid's first row jumps to the first visible top button.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && gridFragment != null && gridFragment.isInFirstRow()) {
            View visibleButton = findVisibleButton();
            if (visibleButton != null) {
                visibleButton.requestFocus();
            }
        }

        // Pressing down from the last row moves to the bottom retry button, but only while that
        // button is shown.
        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN
                && retryLayoutBottom != null
                && retryLayoutBottom.getVisibility() == View.VISIBLE
                && retryButtonBottom != null
                && gridFragment != null
                && gridFragment.isInLastRow()) {
            retryButtonBottom.requestFocus();
        }

        // The key event still goes to super after any focus change, and super's result is what
        // this method returns.
        return super.onKeyDown(keyCode, event);
    }
}
