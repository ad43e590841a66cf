package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.AndroidTV.HomeScreen.TvHomeScreenActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

/**
 * Settings -> Quality settings on the TV home lists the default playback qualities with
 * "Last used" chosen; picking the best quality keeps it, under the setting the player reads when a
 * playback starts, and the settings show it chosen when opened again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvQualitySettingsTest {

    @BeforeClass
    public static void tv() throws Exception {
        TvDriver.onTv();
    }

    @AfterClass
    public static void leave() throws Exception {
        TvDriver.offTv();
    }

    @Test
    public void bestQualityIsKeptForTheNextPlayback() throws Exception {
        RunApp driver = TvDriver.home();
        View header = driver.find("text/Settings");
        while (!header.isFocusable()) header = (View) header.getParent();
        header.requestFocus();
        TvDriver.awaitText(driver, "Quality settings");

        driver.doStep("click:text/Quality settings");
        TvDriver.awaitActivity(driver, TvCommonActivity.class);
        TvDriver.awaitText(driver, "(*) Last used");
        driver.doStep("click:text/( ) Best quality");
        TvDriver.awaitText(driver, "(*) Best quality");
        assertEquals("quality_best", SharedPreferencesUtils.getString("settings_quality_default", null));

        driver.doStep("back");
        TvDriver.awaitActivity(driver, TvHomeScreenActivity.class);
        driver.doStep("click:text/Quality settings");
        TvDriver.awaitActivity(driver, TvCommonActivity.class);
        TvDriver.awaitText(driver, "(*) Best quality");
        assertNotNull(driver.find("text/( ) Last used"));
    }
}
