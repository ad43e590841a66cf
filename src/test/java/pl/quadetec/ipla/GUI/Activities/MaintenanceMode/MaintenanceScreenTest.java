package pl.quadetec.ipla.GUI.Activities.MaintenanceMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pl.quadetec.ipla.GUI.Activities.Rules.PrivacyRulesActivity;
import pl.quadetec.ipla.GUI.Activities.Rules.RulesActivity;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * The time lock: when the backend answers "unavailable" to several calls in a row, the home screen
 * gives way to the maintenance screen with a countdown; its Refresh works once the countdown ends.
 */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceScreenTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void unavailableBackendShowsCountdownThenRefreshCloses() throws Exception {
        RunApp driver = CardDriver.launch();
        CardDriver.awaitActivity(driver, RulesActivity.class);
        driver.doStep("click:id/rules_accept_checkbox");
        driver.doStep("click:id/rules_accept_button");
        CardDriver.awaitActivity(driver, PrivacyRulesActivity.class);
        driver.doStep("click:id/select_all_button");
        driver.doStep("click:id/cookie_accept_button");
        CardDriver.awaitActivity(driver, MainActivity.class);
        assertNotNull(CardDriver.awaitShown(driver, "text/Films", 100));
        // The start-up popup that follows the welcome advert is closed first.
        driver.doStep("click:" + (CardDriver.awaitShown(driver, "id/dialog_neg_button", 100) != null ? "id/dialog_neg_button" : "text/Films"));

        BackendStub.data().root.put("maintenance", true);
        int before = BackendStub.calls("getMedia").size();
        // The user opens two films; the backend answers 503 to each call.
        driver.doStep("click:text/The Long Road");
        driver.doStep("wait:2000");
        if (driver.current().getClass() != MaintenanceModeActivity.class) {
            driver.doStep("back");
            driver.doStep("click:text/Quiet Harbour");
        }
        CardDriver.awaitActivity(driver, MaintenanceModeActivity.class);
        assertTrue(BackendStub.calls("getMedia").size() - before >= 3);

        TextView countdown = (TextView) CardDriver.awaitShown(driver, "id/maintenance_countdown_time_text", 100);
        assertTrue(String.valueOf(countdown.getText()), countdown.getText().toString().matches("Back in \\d+ s"));
        assertEquals("Error code: 503", ((TextView) driver.find("id/maintenance_countdown_error_code")).getText().toString());
        View refresh = driver.find("id/maintenance_countdown_view_refresh_buttton");
        assertFalse(refresh.isEnabled());

        // The servers are back; Refresh works once the countdown (at most 20 s) has ended.
        BackendStub.data().root.put("maintenance", false);
        for (int i = 0; i < 25 && !refresh.isEnabled(); i++) {
            driver.doStep("wait:1000");
        }
        assertTrue(refresh.isEnabled());
        assertFalse(driver.find("id/maintenance_countdown_time_text").isShown());
        driver.doStep("click:id/maintenance_countdown_view_refresh_buttton");
        assertTrue(driver.current().isFinishing() || driver.current().getClass() != MaintenanceModeActivity.class);
    }
}
