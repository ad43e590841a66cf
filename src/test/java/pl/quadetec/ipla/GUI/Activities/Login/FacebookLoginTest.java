package pl.quadetec.ipla.GUI.Activities.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.Activities.Account.AccountJobsTest;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/** P6-07: Log in with Facebook from the phone start: the privacy note, sign-in at Facebook (stand-in), then the app's own log-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi",
        shadows = {ShadowFacebookSignIn.class, ShadowFacebookSignIn.ShadowFacebookToken.class})
public class FacebookLoginTest {

    @Before
    public void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
        pl.quadetec.ipla.General.session.ConfigurationManager.getInstance().clearConfiguration();
        AccountManager.getInstance().resetUserData();
    }

    @After
    public void forgetSession() {
        AccountManager.getInstance().resetUserData();
    }

    @Test
    public void facebookSignInLogsTheUserIn() throws Exception {
        RunApp driver = AccountJobsTest.home();
        driver.doStep("drawer:right");
        driver.doStep("wait:600");
        driver.doStep("click:text/Log in");
        AccountJobsTest.awaitActivity(driver, LoginActivity.class);
        driver.doStep("click:id/login_main_button_facebook");
        assertNotNull(driver.find("id/dialog_facebook_rodo_btn"));
        driver.doStep("click:id/dialog_facebook_rodo_btn");

        AccountJobsTest.awaitActivity(driver, MainActivity.class);
        driver.doStep("drawer:right");
        driver.doStep("wait:600");
        assertNotNull(driver.find("text/Facebook user"));
        assertEquals(ShadowFacebookSignIn.USER_ID,
                BackendStub.calls("login").get(0).object("authData").get("fbAccessToken"));
    }
}
