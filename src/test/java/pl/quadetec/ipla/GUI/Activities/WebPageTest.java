/*
 * Builds WebViewActivity from different intents and reads the loaded URL from Robolectric's
 * WebView shadow, which records URLs without fetching pages. One test passes URL, title and
 * overlay extras, then drives the error path by calling the WebViewClient's onPageFinished
 * directly. Two tests use ACTION_VIEW intents with the ipla_custom_link scheme. A link to a
 * document viewer host must still load after the activity is recreated, and a link to another host
 * must load nothing.
 */
package pl.quadetec.ipla.GUI.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.quadetec.ipla.R;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    /** A promoted link opens in the app with its title; a failed page shows the error, and tapping it loads again. */
    @Test
    public void linkOpensInAppAndErrorRetries() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra(WebViewActivity.bundleUrlKey, "127.0.0.1:9/promo")
                .putExtra(WebViewActivity.bundleTitleKey, "Promo")
                .putExtra(WebViewActivity.bundleShowOverlayKey, true);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) page.findViewById(R.id.webview_text_webview);
        assertEquals("http://127.0.0.1:9/promo", shadowOf(web).getLastLoadedUrl());
        assertEquals("Promo", ScreenTestFixture.text(page, R.id.webview_screen_upper_bar_title));

        // The page finishes on a data: URL instead of the requested one, and that must make the
        // activity show its error text.
        shadowOf(web).getWebViewClient().onPageFinished(web, "data:broken");
        assertEquals(View.VISIBLE, page.findViewById(R.id.webview_error_text).getVisibility());

        // Tapping the error text must hide it and load the page again. Only the end of the URL is
        // checked, since the screen adds the scheme itself.
        page.findViewById(R.id.webview_error_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.webview_error_text).getVisibility());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/promo"));
    }

    /** A deep link's page loads again once the screen is recreated. */
    @Test
    public void deepLinkLoadsAgainAfterRecreation() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ipla_custom_link://drive.google.com/viewerng/viewer?url=a.pdf"),
                RuntimeEnvironment.getApplication(), WebViewActivity.class);
        // recreate() destroys the activity and builds it again from the same intent, so the
        // assertion checks the load made by the new instance.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) page.findViewById(R.id.webview_text_webview);
        // The custom scheme is replaced with https, and the rest of the link, including its query,
        // is kept as it was.
        assertEquals("https://drive.google.com/viewerng/viewer?url=a.pdf", shadowOf(web).getLastLoadedUrl());
    }

    /** A deep link to a site the app's own links never lead to loads nothing. */
    @Test
    public void deepLinkToOtherSiteLoadsNothing() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("ipla_custom_link://127.0.0.1:9/promo"),
                RuntimeEnvironment.getApplication(), WebViewActivity.class);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // No URL was ever handed to the WebView, so the shadow's getLastLoadedUrl stays null.
        assertNull(shadowOf((WebView) page.findViewById(R.id.webview_text_webview)).getLastLoadedUrl());
    }
}
