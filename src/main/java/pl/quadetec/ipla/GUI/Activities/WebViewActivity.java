/*
 * Shows a web page inside the app on phones, tablets and TVs. The address comes from an allowed
 * deep link or, failing that, from intent extras that also carry an optional title and overlay
 * flag. setupContent applies the title and bars, configures the WebView and, when connected, loads
 * the page. Without a connection, an error appears as text on phones and tablets and as a
 * retry/cancel dialog on TV. Back steps through the page history before closing, and on TV the
 * D-pad up and down keys drive the scroll buttons.
 */
package pl.quadetec.ipla.GUI.Activities;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import java.util.Arrays;

import pl.quadetec.ipla.Common.AppConfig;
import pl.quadetec.ipla.GUI.AndroidTV.dialogs.TvDialogHelper;
import pl.quadetec.ipla.GUI.Common.DialogButton;
import pl.quadetec.ipla.GUI.CustomViews.LoadingWheel;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public class WebViewActivity extends FragmentActivity {
    public static final String TAG = "WebViewActivity";

    /**
     * These are the extra keys read by readArguments for the url, title and overlay flag.
     */
    public static final String bundleUrlKey = "bundleUrl";
    public static final String bundleTitleKey = "bundleTitle";
    public static final String bundleShowOverlayKey = "bundleShowOverlay";

    public static final int retryLimit = 5;

    @BindView(R.id.webview_screen_upper_bar)
    @Nullable
    RelativeLayout mUpperBar;

    @BindView(R.id.webview_screen_upper_bar_image)
    @Nullable
    ImageView mUpperBarIplaImage;

    @BindView(R.id.webview_screen_upper_bar_shadow)
    @Nullable
    ImageView mUpperBarShadow;

    @BindView(R.id.webview_screen_upper_bar_title)
    @Nullable
    TextView mUpperBarTitle;

    @BindView(R.id.webview_screen_bottom_bar)
    @Nullable
    RelativeLayout mBottomBar;

    @BindView(R.id.webview_scrollUp_button)
    @Nullable
    Button mScrollUpButton;

    @BindView(R.id.webview_scrollDown_button)
    @Nullable
    Button mScrollDownButton;

    @BindView(R.id.webview_error_text)
    @Nullable
    TextView mErrorText;

    @BindView(R.id.webview_loading_wheel)
    LoadingWheel mLoadingWheel;

    @BindView(R.id.webview_text_webview)
    WebView mWebView;

    String url;
    /**
     * A manual retry from the error text resets this count to zero.
     */
    int retryCount = 0;

    private String title;
    private boolean showOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            url = getIntent().getDataString();
            // Deep links use a custom scheme; they are loaded over HTTPS, and only when they lead to
            // the sites of the app's own links: the document viewer or the privacy policy's site.
            if (url != null) {
                url = url.replace("ipla_custom_link://", "https://");
                if (!url.startsWith("https://drive.google.com/")
                        && !url.startsWith("https://" + Uri.parse(AppConfig.PRIVACY_POLICY_URL).getHost() + "/")) {
                    url = null;
                }
            }
        }
        // A rejected or absent deep link leaves url null, so the extras supply the address, title
        // and overlay. When a deep link is accepted, title stays null and showOverlay stays false.
        if (url == null && getIntent() != null) {
            readArguments(getIntent().getExtras());
        }

        if (!ScreenUtils.isTelevision()) {
            if (!ScreenUtils.isTablet()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            setContentView(R.layout.activity_webview_mobile);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setTheme(R.style.Theme_Leanback);
            setContentView(R.layout.activity_webview_tv);
        }
        // Views are bound after the layout is set, and the @Nullable fields stay null when the
        // chosen layout lacks them.
        ButterKnife.bind(this);

        setupContent();
        ScreenUtils.toggleFullscreen(this);
    }

    @Optional
    @OnClick(R.id.webview_screen_title_bar_back_button_layout)
    void onBackButtonClick() {
        onBackPressed();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);

        ScreenUtils.toggleFullscreen(this);
    }

    /**
     * Without a connection, the page is not requested and the error is shown instead. Otherwise
     * the wheel and WebView become visible and LoadUrlRunnable goes through runOnUiThread, which
     * runs it at once when already on the UI thread.
     */
    final void loadPage() {
        if (ConnectionUtils.isConnected()) {
            mLoadingWheel.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.VISIBLE);
            runOnUiThread(new LoadUrlRunnable(this));
        } else {
            showError(R.string.webview_error_no_internet);
        }
    }

    /**
     * Places the logo vertically on phones and tablets. The top margin is half the bar
     * background's height minus 7/16 of the logo's height, in integer pixels; for example, 100 and
     * 32 give 50 - 14 = 36. The left margin is 10 dp, and TV layouts skip this step.
     */
    private void applyUpperBarMargins() {
        if (ScreenUtils.isTelevision()) {
            return;
        }
        int iconTopMargin =
                ((mUpperBar.getBackground().getIntrinsicHeight() / 2) - ((mUpperBarIplaImage.getDrawable().getIntrinsicHeight() * 7) / 16)) +
                        0;
        int iconLeftMargin = ScreenUtils.dpToPx(10);
        int iconRightMargin = 0;
        int iconBottomMargin = 0;

        ((ViewGroup.MarginLayoutParams) mUpperBarIplaImage.getLayoutParams()).setMargins(iconLeftMargin, iconTopMargin, iconRightMargin, iconBottomMargin);
    }

    private void setupContent() {
        updateTitle(title);
        updateBars(showOverlay);
        applyUpperBarMargins();

        if (url != null) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            configureWebView();
            loadPage();
        }
    }

    private void configureWebView() {
        // The WebView stays hidden until loadPage shows it together with the loading wheel.
        mWebView.setVisibility(View.GONE);

        // On TV the WebView takes focus only when the overlay is off, so while the bottom bar is
        // shown, D-pad focus stays off the page.
        if (ScreenUtils.isTelevision()) {
            mWebView.setFocusable(!showOverlay);
            mWebView.setFocusableInTouchMode(!showOverlay);
            mWebView.setWebChromeClient(new WebChromeClient());
        }

        mWebView.setWebViewClient(new WebViewActivityClient(this));

        WebSettings settings = mWebView.getSettings();
        // Pages get JavaScript and DOM storage. A wide viewport with overview mode fits wide pages
        // to the screen, and pinch zoom works without on-screen zoom buttons.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setSupportZoom(true);
        settings.setDefaultTextEncodingName("utf-8");
    }

    @Optional
    @OnClick(R.id.webview_error_text)
    void onErrorTextClick() {
        // Retries from the error text: it hides the text, restarts the retry count and loads the
        // page again.
        if (mErrorText != null) {
            mErrorText.setVisibility(View.GONE);
        }
        retryCount = 0;
        loadPage();
    }

    @Optional
    @OnClick(R.id.webview_scrollUp_button)
    public void onScrollUpClick() {
        // Scrolling is done by runnables posted to the UI thread, and the TV key handler below
        // calls these methods too.
        this.runOnUiThread(new WebViewScrollUpRunnable(this));
    }

    @Optional
    @OnClick(R.id.webview_scrollDown_button)
    public void onScrollDownClick() {
        this.runOnUiThread(new WebViewScrollDownRunnable(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // D-pad up, or center while the up button has focus, moves focus to that button and
        // scrolls up; down works the same way. Every key still goes to super, so default handling
        // also runs.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && mScrollUpButton.isFocused())) {
            mScrollUpButton.requestFocus();
            onScrollUpClick();
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && mScrollDownButton.isFocused())) {
            mScrollDownButton.requestFocus();
            onScrollDownClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On TV this shows a dialog with the given message and retry and cancel actions. Phones and
     * tablets show the error text from the layout instead, so messageResourceId is used only on
     * TV.
     */
    final void showError(int messageResourceId) {
        mWebView.setVisibility(View.GONE);
        mLoadingWheel.setVisibility(View.GONE);

        if (ScreenUtils.isTelevision()) {
            DialogButton retry = new DialogButton(IplaProcess.getInstance().getString(R.string.try_again), new RetryClickListener(this));
            DialogButton close = new DialogButton(IplaProcess.getInstance().getString(R.string.cancel), new CloseClickListener(this));
            TvDialogHelper.showListDialog(IplaProcess.getInstance().getString(messageResourceId), Arrays.asList(retry, close), null, this);
        } else {
            mErrorText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Missing keys give a null url and title and showOverlay false, while a null bundle leaves the
     * fields as they were.
     */
    private void readArguments(Bundle arguments) {
        if (arguments != null) {
            this.url = arguments.getString(bundleUrlKey, null);
            this.title = arguments.getString(bundleTitleKey, null);
            this.showOverlay = arguments.getBoolean(bundleShowOverlayKey, false);
        }

    }

    /**
     * Without a title, the logo shows in the upper bar; with one, the title text replaces the
     * logo. TV layouts have no upper bar, so this returns early there.
     */
    private void updateTitle(String title) {
        if (ScreenUtils.isTelevision()) return;

        if (title == null) {
            mUpperBarIplaImage.setVisibility(View.VISIBLE);
            mUpperBarTitle.setVisibility(View.GONE);
        } else {
            mUpperBarIplaImage.setVisibility(View.GONE);
            mUpperBarTitle.setVisibility(View.VISIBLE);
            mUpperBarTitle.setText(title);
        }
    }

    /**
     * The overlay flag controls the bottom bar on TV and the upper bar with its shadow on other
     * devices.
     */
    private void updateBars(boolean showOverlay) {
        if (ScreenUtils.isTelevision()) {
            mBottomBar.setVisibility(showOverlay ? View.VISIBLE : View.GONE);
        } else {
            mUpperBar.setVisibility(showOverlay ? View.VISIBLE : View.GONE);
            mUpperBarShadow.setVisibility(showOverlay ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView's history first and closes the screen only when no earlier page
        // remains.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
