package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.R;
import pl.quadetec.ipla.RunApp;

/**
 * The remote moves onto the Settings header of the TV home, whose row offers quality,
 * agreements, help and rules; Help opens the help screen with the device and app information.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvSettingsHelpTest {

    @BeforeClass
    public static void tv() throws Exception {
        TvDriver.onTv();
    }

    @AfterClass
    public static void leave() throws Exception {
        TvDriver.offTv();
    }

    @Test
    public void settingsHeaderShowsItsRowAndHelpOpensTheHelpScreen() throws Exception {
        RunApp driver = TvDriver.home();
        // The header takes the focus as the remote's arrows bring it there; the selected header's
        // row is shown after the selection delay.
        View header = driver.find("text/Settings");
        while (!header.isFocusable()) header = (View) header.getParent();
        header.requestFocus();
        String help = RuntimeEnvironment.getApplication().getString(R.string.help);
        TvDriver.awaitText(driver, help);
        assertNotNull(driver.find("text/" + RuntimeEnvironment.getApplication().getString(R.string.quality_settings)));

        driver.doStep("click:text/" + help);
        TvDriver.awaitActivity(driver, TvHelpActivity.class);
        // The table lists every row, down to the system version under its label.
        TvDriver.awaitText(driver, "Android " + android.os.Build.VERSION.RELEASE + "/" + android.os.Build.VERSION.SDK_INT);
        assertNotNull(driver.find("text/" + RuntimeEnvironment.getApplication().getString(R.string.help_system_version)));
    }
}
