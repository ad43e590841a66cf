package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.widget.TextView;

import java.lang.reflect.Field;

import net.minidev.json.JSONObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowUIModeManager;

import pl.quadetec.ipla.GUI.Activities.Rules.TvPrivacyRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.TvRulesActivity;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.TvHomeScreenActivity;
import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * A start on a TV. The leanback launcher loads the start data (asking on a first start for
 * the regulations and consents on their TV screens), then the TV home shows the header drawer and
 * the home rows of the backend (one row per home list, cards with the media titles).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvStartTest {

    @BeforeClass
    public static void startBackendOnTv() throws Exception {
        System.setProperty("app.backend", BackendStub.start());
        new ShadowUIModeManager().setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        forgetDeviceType();
    }

    @AfterClass
    public static void leaveTv() throws Exception {
        new ShadowUIModeManager().setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL);
        forgetDeviceType();
    }

    /** ScreenUtils keeps the device type it saw first; the tests before ran on a phone. */
    private static void forgetDeviceType() throws Exception {
        Field deviceType = ScreenUtils.class.getDeclaredField("deviceType");
        deviceType.setAccessible(true);
        deviceType.setInt(null, -1);
    }

    /**
     * Waits for the TV home; the regulations and consents come first on a first start (their TV
     * screens; a phone screen would never reach the home) and are accepted as a user would.
     */
    private static void awaitTvHome(RunApp driver) throws Exception {
        for (int i = 0; i < 150 && !(driver.current() instanceof TvHomeScreenActivity); i++) {
            Activity current = driver.current();
            if (current instanceof TvRulesActivity || current instanceof TvPrivacyRulesActivity) {
                driver.doStep("wait:1000");
                if (driver.current() == current) {
                    driver.doStep("click:id/tv_rules_accept_button");
                }
            } else {
                driver.doStep("wait:200");
            }
        }
        assertEquals(TvHomeScreenActivity.class, driver.current().getClass());
    }

    @Test
    public void startShowsHomeRowsOfTheBackend() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RunApp driver = RunApp.launch(app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName()));

        awaitTvHome(driver);
        assertNotNull(driver.find("text/" + app.getResources().getStringArray(pl.quadetec.ipla.R.array.tv_drawer_titles)[1]));

        // The home lists are the categories right under the top one, their cards its media.
        String firstMedia = (String) ((JSONObject) BackendStub.data().array("media").get(0)).get("title");
        for (int i = 0; i < 50 && driver.find("text/" + firstMedia) == null; i++) {
            driver.doStep("wait:200");
        }
        for (Object item : BackendStub.data().array("categories")) {
            JSONObject category = (JSONObject) item;
            if ("1".equals(String.valueOf(category.get("_parentId")))) {
                assertNotNull("row " + category.get("title"), driver.find("text/" + category.get("title")));
            }
        }
        assertNotNull(driver.find("text/" + firstMedia));
    }

    /** A too old version gets the update dialog, which the remote's back does not close. */
    @Test
    public void updateDialogStaysOnBack() throws Exception {
        JSONObject forceUpdate = (JSONObject) BackendStub.data().object("configuration").get("forceUpdate");
        Object build = forceUpdate.get("build");
        forceUpdate.put("build", 99999);
        try {
            ConfigurationManager.getInstance().clearConfiguration();
            Application app = RuntimeEnvironment.getApplication();
            RunApp driver = RunApp.launch(app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName()));
            for (int i = 0; i < 50 && driver.find("text/Update") == null; i++) {
                driver.doStep("wait:200");
            }
            assertNotNull(driver.find("text/Update"));

            driver.doStep("key:BACK");
            driver.doStep("wait:1000");
            assertTrue(driver.find("text/Update") != null && driver.find("text/Update").isShown());
        } finally {
            forceUpdate.put("build", build);
        }
    }

    /** OK on a home poster opens its media card with the backend's description. */
    @Test
    public void posterOpensMediaCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RunApp driver = RunApp.launch(app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName()));
        awaitTvHome(driver);
        JSONObject media = (JSONObject) BackendStub.data().array("media").get(0);
        for (int i = 0; i < 50 && driver.find("text/" + media.get("title")) == null; i++) {
            driver.doStep("wait:200");
        }

        // A later start may first remind of the privacy agreements: not now.
        if (driver.find("text/Not now") != null) {
            driver.doStep("click:text/Not now");
            driver.doStep("wait:1000"); // it slides out
        }
        driver.doStep("click:text/" + media.get("title"));
        assertEquals(MediaCardActivity.class, driver.current().getClass());
        for (int i = 0; i < 50 && driver.find("text/" + media.get("description")) == null; i++) {
            driver.doStep("wait:200");
        }

        TextView title = (TextView) driver.find("id/lb_details_description_title");
        assertEquals(media.get("title"), title.getText().toString());
        assertNotNull(driver.find("text/" + media.get("description")));
        assertFalse(BackendStub.calls("getProduct").isEmpty());
    }
}
