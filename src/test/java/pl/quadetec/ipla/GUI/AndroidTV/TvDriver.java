package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Field;

import net.minidev.json.JSONObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowUIModeManager;

import pl.quadetec.ipla.GUI.Activities.Rules.TvPrivacyRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.TvRulesActivity;
import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.TvHomeScreenActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * The TV tests' way in: a TV (UI mode television, the stand-in backend), the leanback launcher,
 * the start regulations and consents, the TV home with its rows. Test classes using it carry
 * {@code @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")}.
 */
public final class TvDriver {

    private TvDriver() {
    }

    /** For @BeforeClass: the backend stand-in and a TV's UI mode, before the app starts. */
    public static void onTv() throws Exception {
        System.setProperty("app.backend", BackendStub.start());
        new ShadowUIModeManager().setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        forgetDeviceType();
    }

    /** For @AfterClass. */
    public static void offTv() throws Exception {
        new ShadowUIModeManager().setCurrentModeType(Configuration.UI_MODE_TYPE_NORMAL);
        forgetDeviceType();
    }

    /** ScreenUtils keeps the device type it saw first. */
    private static void forgetDeviceType() throws Exception {
        Field deviceType = ScreenUtils.class.getDeclaredField("deviceType");
        deviceType.setAccessible(true);
        deviceType.setInt(null, -1);
    }

    public static RunApp launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        return RunApp.launch(app.getPackageManager().getLeanbackLaunchIntentForPackage(app.getPackageName()));
    }

    /** From the leanback launcher (regulations and consents accepted as they come) to the home rows. */
    public static RunApp home() throws Exception {
        RunApp driver = launch();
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
        awaitText(driver, firstMedia());
        return driver;
    }

    /** A TV is on Wi-Fi or a cable; on the host's default mobile network the player waits to be asked. */
    public static void onWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The title of the first media of the stand-in's data (on the first home row). */
    public static String firstMedia() {
        return (String) ((JSONObject) BackendStub.data().array("media").get(0)).get("title");
    }

    public static void awaitActivity(RunApp driver, Class<? extends Activity> wanted) throws Exception {
        for (int i = 0; i < 100 && driver.current().getClass() != wanted; i++) {
            driver.doStep("wait:200");
        }
        assertEquals(wanted, driver.current().getClass());
    }

    public static void awaitText(RunApp driver, String text) throws Exception {
        for (int i = 0; i < 150 && driver.find("text/" + text) == null; i++) {
            driver.doStep("wait:200");
        }
        assertNotNull("no \"" + text + "\" on screen", driver.find("text/" + text));
    }
}
