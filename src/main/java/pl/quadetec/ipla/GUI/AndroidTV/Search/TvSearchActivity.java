/*
 * Hosts the TV search fragment and owns the loading wheel and the retry panel, which the fragment
 * toggles through showLoading, hideLoading, showRetry and hideRetry. RetryClickListener reads
 * retryListener to re-run the fragment's search. On a fresh start it reports a navigation event
 * carrying the calling screen's id, and on each resume it sends page-view hits.
 */
package pl.quadetec.ipla.GUI.AndroidTV.Search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v17.leanback.widget.SearchEditText;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.flexistats.ReportStaticData;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.InputDeviceChecker;
import pl.quadetec.ipla.GUI.Common.BaseActivity;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.loaders.LoadCompleteListener;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;
import pl.quadetec.ipla.R;

public class TvSearchActivity extends BaseActivity {

    private static final String TAG = "TvSearchActivity";
    private static final boolean ENABLED = true;

    private TvSearchActivity self;
    private LoadingWheel searchLoadingWheel;
    private LoadingWheel paginationLoadingWheel;
    private Button retryButton;
    private LinearLayout retryLayout;
    /**
     * Package-private so RetryClickListener can read it; the fragment registers itself here in its
     * onCreate.
     */
    LoadCompleteListener retryListener;

    /**
     * When a microphone is present the method returns without moving focus. Otherwise it puts
     * focus in the text editor so that typing can start at once.
     */
    private void focusSearchBox() {
        if (InputDeviceChecker.hasMicrophone()) {
            return;
        }
        SearchEditText edit = (SearchEditText) findViewById(R.id.lb_search_text_editor);
        if (edit != null) {
            edit.requestFocus();
        }
    }

    private void initViews() {
        setContentView(R.layout.tv_search_activity);
        searchLoadingWheel = (LoadingWheel) findViewById(R.id.tv_search_loading_wheel);
        paginationLoadingWheel = (LoadingWheel) findViewById(R.id.home_screen_fragment_container_pagination_loading_wheel);
        retryLayout = (LinearLayout) findViewById(R.id.home_screen_fragment_container_retry_layout);
        // retryButton is looked up inside retryLayout, so the layout must contain both views or
        // this line fails.
        retryButton = (Button) retryLayout.findViewById(R.id.home_screen_fragment_container_retry_button);
        retryButton.setOnClickListener(new RetryClickListener(this));
        focusSearchBox();
    }

    public void showLoading() {
        // Hiding retry first means a new search never shows the wheel and the retry panel
        // together.
        hideRetry();
        // The null checks cover calls that arrive before initViews has run.
        if (searchLoadingWheel != null) {
            searchLoadingWheel.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (searchLoadingWheel != null) {
            searchLoadingWheel.setVisibility(View.GONE);
        }
    }

    public void hideRetry() {
        if (retryLayout != null) {
            retryLayout.setVisibility(View.GONE);
        }
    }

    public void showRetry() {
        if (retryLayout != null) {
            retryLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = TvSearchActivity.this;

        initViews();
        // Marks later plays as started from search; TvSearchFragment.openSuggestion passes the
        // same value 5 as "ss".
        ReportStaticData.getInstance().setSelectionSource(5);

        // Only on a fresh creation, so recreating the activity from saved state does not report
        // the navigation a second time. A missing extra is sent as -1.
        if(savedInstanceState == null) {
            int appeventsSourceViewId = getIntent().getIntExtra("appeventsSourceViewId", -1);
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(50, Integer.valueOf(appeventsSourceViewId)));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking failures are ignored so that they cannot break resuming the screen.
        try {
            IplaProcess.getInstance().sendPageView();
            // Gemius Prism
            GemiusPrismTracker.sendHit(
                    "Interfejs/Przegl\u0105danie",
                    IplaProcess.getInstance().getString(R.string.gemius_prism_search)
            );
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onSearchRequested() {
        // A search key press opens a new search screen on top of this one.
        startActivity(new Intent(this, TvSearchActivity.class));
        return true;
    }

    public void setRetryListener(LoadCompleteListener listener) {
        retryListener = listener;
    }
}
