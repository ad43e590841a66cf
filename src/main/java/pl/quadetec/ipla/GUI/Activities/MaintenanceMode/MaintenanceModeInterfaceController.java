/*
 * Holds the maintenance screen's views, bound by ButterKnife from the activity's layout, and
 * offers the operations the activity and its listeners need. Methods called from the countdown's
 * timer thread (enableRefresh, showErrorCode, showCountdownText, hideCountdownText) post small
 * Runnables through runOnUiThread instead of touching views directly. The others are called on the
 * UI thread during setup.
 */
package pl.quadetec.ipla.GUI.Activities.MaintenanceMode;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.R;

public class MaintenanceModeInterfaceController {
    /**
     * Log tag, also used by MaintenanceWebViewClient.
     */
    final String tag = MaintenanceModeInterfaceController.class.getSimpleName();
    private Activity activity ;

    @BindView(R.id.maintenance_page_web_view)
    WebView mMaintenancePageWebView;
    @BindView(R.id.maintenance_mode_loading_wheel)
    LoadingWheel mLoadingWheel;
    @BindView(R.id.maintenance_countdown_view)
    FrameLayout mMaintenanceCountdownView;
    @BindView(R.id.maintenance_countdown_view_refresh_buttton)
    Button mMaintenanceRefreshButton;
    @BindView(R.id.maintenance_countdown_view_offline_mode_button)
    Button mMaintenanceOfflineModeButton;
    @BindView(R.id.maintenance_countdown_time_text)
    TextView mCountdownTextView;
    @BindView(R.id.maintenance_countdown_error_code)
    TextView mErrorCodeTextView;

    public MaintenanceModeInterfaceController(Activity activity) {
        this.activity = activity;
        // Fills the @BindView fields from the activity's content view, so the activity must
        // already have called setContentView.
        ButterKnife.bind(this, activity);
    }

    public void setRefreshListener(View.OnClickListener listener) {
        mMaintenanceRefreshButton.setOnClickListener(listener);
    }

    public void showCountdown() {
        mMaintenanceCountdownView.setVisibility(View.VISIBLE);
        // Refresh stays disabled until enableRefresh is called when the countdown ends.
        mMaintenanceRefreshButton.setEnabled(false);
    }

    public void showWebPage() {
        // Stays hidden until MaintenanceWebViewClient.onPageFinished makes it visible, so a
        // half-loaded page is not shown.
        mMaintenancePageWebView.setVisibility(View.GONE);
        mMaintenancePageWebView.setWebViewClient(new MaintenanceWebViewClient(this));
    }

    public void enableRefresh() {
        // Skipped when no activity is held; the button then stays disabled.
        if(activity != null) {
            activity.runOnUiThread(new RefreshEnabler(this));
        }

    }

    public WebView getWebView() {
        return this.mMaintenancePageWebView;
    }

    public void showErrorCode(String text) {
        if(activity != null) {
            activity.runOnUiThread(new ErrorCodeUpdater(this, text));
        }
    }

    public void showCountdownText(String text) {
        if(activity != null) {
            activity.runOnUiThread(new CountdownTextUpdater(this, text));
        }
    }

    public void hideCountdownText() {
        if(activity != null) {
            activity.runOnUiThread(new CountdownTextHider(this));
        }
    }

    public void setOfflineListener(View.OnClickListener listener) {
        mMaintenanceOfflineModeButton.setOnClickListener(listener);
    }
}
