/*
 * Runs the whole app through RunApp from the home screen, opens the right drawer and follows two
 * of its rows. The rules test waits for RulesActivity, checks that its web view loaded the stub's
 * rules page and that the accept controls are hidden, then goes Back to MainActivity. The rate
 * test taps its list row by hand and polls the application's queue of started activities for the
 * store intent.
 */
package pl.quadetec.ipla.GUI.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.quadetec.ipla.GUI.Activities.Account.AccountJobsTest;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivity;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/** Pages the right drawer opens: the terms and the store page for rating the app. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
public class DrawerPagesTest {

    @Rule
    public final ExternalResource backend = AccountJobsTest.freshBackend();

    @Test
    public void termsOpenToReadWithoutAnAcceptBar() throws Exception {
        RunApp driver = AccountJobsTest.home();
        AccountJobsTest.rightDrawer(driver);
        driver.doStep("click:text/Rules");
        AccountJobsTest.awaitActivity(driver, RulesActivity.class);
        // A fixed pause before the web view's shadow is read.
        driver.doStep("wait:1000");
        WebView page = (WebView) driver.find("id/rules_text_webview");
        // A page can reach the web view by URL or as data with a base URL; the URL is used when
        // there is one, otherwise the data string. Either way it must equal the expected address.
        String loaded = shadowOf(page).getLastLoadedUrl() != null ? shadowOf(page).getLastLoadedUrl()
                : String.valueOf(shadowOf(page).getLastLoadDataWithBaseURL().data);
        // For example, a base URL ending in "/" gives ".../rules/2.html".
        assertEquals(BackendStub.baseUrl() + "rules/2.html", loaded);
        // Opened from the drawer the rules are read-only: neither the accept button nor its
        // checkbox is shown.
        assertFalse(driver.find("id/rules_accept_button").isShown());
        assertFalse(driver.find("id/rules_accept_checkbox").isShown());
        assertNotNull(driver.find("text/Rules"));

        driver.doStep("click:text/Back");
        AccountJobsTest.awaitActivity(driver, MainActivity.class);
    }

    @Test
    public void rateTheAppOpensTheStorePage() throws Exception {
        RunApp driver = AccountJobsTest.home();
        AccountJobsTest.rightDrawer(driver);
        // The row is tapped as RunApp taps list rows; the store intent is read before RunApp would take it.
        android.view.View row = driver.find("text/Rate the app");
        // Climbs from the text view through its parents until it reaches the row whose parent is
        // the list; the text must lie inside an AdapterView.
        while (!(row.getParent() instanceof android.widget.AdapterView)) {
            row = (android.view.View) row.getParent();
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) row.getParent();
        // Position and id are taken from the list, so performItemClick reports them as a real tap
        // would.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        Intent store = null;
        // Up to 40 rounds of 100 ms of looper time (about four seconds), stopping at the first
        // started activity.
        for (int i = 0; i < 40 && store == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The market address is built from the app's own package name.
        assertEquals("market://details?id=" + RuntimeEnvironment.getApplication().getPackageName(), store.getDataString());
    }
}
