package pl.quadetec.ipla.GUI.Activities.MediaCard.Vod;

import static org.junit.Assert.assertTrue;
import static pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver.openCard;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import pl.prinodex.stubs.ShadowShownSurfaceView;
import pl.quadetec.ipla.GUI.Activities.Login.LoginActivity;
import pl.quadetec.ipla.GUI.Activities.Login.LoginType;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.GUI.Activities.P6Fixture;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/** P3-09: a signed-in user plays a film from its card and it goes on where the account stopped it (also elsewhere). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowShownSurfaceView.class)
public class CardResumeTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    static void playFromCard(RunApp driver) throws Exception {
        VodCardTest.awaitPlaybackItem(driver);
        driver.doStep("click:id/activity_vod_overview_play_image");
        VodCardTest.awaitPlaying(driver);
    }

    @Test
    public void cardGoesOnWhereTheUserStoppedOnAnotherDevice() throws Exception {
        // Signed in: the backend keeps where this account stopped the film elsewhere (40:00 of 1:25:00, in the data file).
        CardDriver.home();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra(LoginActivity.EXTRA_LOGIN_TYPE, LoginType.NATIVE.getId())).setup().get();
        P6Fixture.type(login, R.id.login_main_edit_text_username, "user@example.org");
        P6Fixture.type(login, R.id.login_main_edit_text_password, "secret1");
        P6Fixture.click(login, R.id.login_main_button_login);
        P6Fixture.waitFor(login::isFinishing);

        RunApp driver = openCard("City Lights Again", VodOverviewMobileActivity.class);
        playFromCard(driver);
        driver.doStep("wait:1000");

        int progress = VodCardTest.player(driver).getProgress();
        // 40:00 of 1:25:00 is 47 %.
        assertTrue("at " + progress + " %", progress >= 47 && progress < 50);
    }
}
