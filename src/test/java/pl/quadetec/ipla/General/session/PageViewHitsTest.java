package pl.quadetec.ipla.General.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewMobileActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.PrivacyRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivity;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * Page-view hits: the measurement host and id come with the configuration; browsing the home
 * screen and then a film's card sends page-view hits there.
 */
@RunWith(RobolectricTestRunner.class)
public class PageViewHitsTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    private static View awaitShown(RunApp driver, String spec) throws Exception {
        for (int i = 0; i < 60 && !(driver.find(spec) != null && driver.find(spec).isShown()); i++) {
            driver.doStep("wait:200");
        }
        View v = driver.find(spec);
        return v != null && v.isShown() ? v : null;
    }

    private static void awaitActivity(RunApp driver, Class<?> wanted) throws Exception {
        for (int i = 0; i < 150 && driver.current().getClass() != wanted; i++) {
            if (driver.current().getClass() == RulesActivity.class) {
                driver.doStep("click:id/rules_accept_checkbox");
                driver.doStep("click:id/rules_accept_button");
            } else if (driver.current().getClass() == PrivacyRulesActivity.class) {
                driver.doStep("click:id/select_all_button");
                driver.doStep("click:id/cookie_accept_button");
            }
            driver.doStep("wait:200");
        }
        assertEquals(wanted, driver.current().getClass());
    }

    @Test
    public void homeThenCardSendPageViewHits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RunApp driver = RunApp.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        awaitActivity(driver, MainActivity.class);
        assertNotNull(awaitShown(driver, "text/The Long Road"));
        driver.doStep("wait:2000");
        int homeViews = pageViews();
        assertTrue(homeViews >= 1);

        driver.doStep("click:text/The Long Road");
        awaitActivity(driver, VodOverviewMobileActivity.class);
        for (int i = 0; i < 25 && pageViews() == homeViews; i++) {
            driver.doStep("wait:200");
        }
        assertEquals(homeViews + 1, pageViews());
    }

    /** Page-view hits the measurement host received for the configured id. */
    private static int pageViews() {
        int views = 0;
        for (BackendStub.Call hit : BackendStub.calls("gemiusHit")) {
            if ("stand-in-prism".equals(hit.string("id")) && "view".equals(hit.string("et"))
                    && "Interfejs/Przegl\u0105danie".equals(hit.string("cat"))) {
                views++;
            }
        }
        return views;
    }
}
