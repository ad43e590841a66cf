/*
 * Runs the Facebook login from the login screen, with the SDK's LoginManager and AccessToken
 * replaced by ShadowFacebookSignIn and its token shadow. After the privacy dialog, the shadow
 * hands the app a token for USER_ID at once, and the app logs in at the backend stub. The test
 * then checks that the drawer shows the user and that the login call carried that id.
 */
package pl.quadetec.ipla.GUI.Activities.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.Activities.Account.AccountJobsTest;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/** Log in with Facebook from the phone start: the privacy note, sign-in at Facebook (stand-in), then the app's own log-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi",
        shadows = {ShadowFacebookSignIn.class, ShadowFacebookSignIn.ShadowFacebookToken.class})
public class FacebookLoginTest {

    // Gives each test a fresh stub through the account tests' rule.
    @Rule
    public final ExternalResource backend = AccountJobsTest.freshBackend();

    @Test
    public void facebookSignInLogsTheUserIn() throws Exception {
        RunApp driver = AccountJobsTest.loginScreen();
        driver.doStep("click:id/login_main_button_facebook");
        assertNotNull(driver.find("id/dialog_facebook_rodo_btn"));
        driver.doStep("click:id/dialog_facebook_rodo_btn");

        AccountJobsTest.awaitActivity(driver, MainActivity.class);
        AccountJobsTest.rightDrawer(driver);
        assertNotNull(driver.find("text/Facebook user"));
        // The first login call's authData field fbAccessToken must carry the shadow's USER_ID.
        assertEquals(ShadowFacebookSignIn.USER_ID,
                BackendStub.calls("login").get(0).object("authData").get("fbAccessToken"));
    }
}
