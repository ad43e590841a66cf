package pl.quadetec.ipla.GUI.Popups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.Activities.Account.AccountActivity;
import pl.quadetec.ipla.GUI.Activities.Account.AccountJobsTest;
import pl.quadetec.ipla.GUI.Activities.Login.LoginActivity;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.Activities.MediaCard.CardDriver;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.AccountMethods;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * The start prompts come one per start, after the welcome advert: the push consent first, then on a
 * phone with a Plus SIM (MCC 260, MNC 1) the greeting, then for an account that has not
 * subscribed the newsletter prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc260-mnc1-w360dp-h740dp-xhdpi")
public class StartPromptsTest {

    @BeforeClass
    public static void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
    }

    @Test
    public void greetingLeadsToLogInAndTheNewsletterIsSubscribedNextStart() throws Exception {
        RunApp first = CardDriver.launch();
        CardDriver.passRulesUntil(first, MainActivity.class, 150);
        assertNotNull(AccountJobsTest.await(first, "text/Do you want to receive notifications?"));
        // two answers: no neutral "Close" that does nothing
        assertFalse(first.find("id/dialog_neu_button").isShown());
        first.doStep("click:id/dialog_neg_button");
        first.close();

        // The greeting asks a Plus customer for an account; Yes opens the log-in screen.
        RunApp second = CardDriver.launch();
        AccountJobsTest.awaitActivity(second, MainActivity.class);
        assertNotNull(AccountJobsTest.await(second, "text/Do you have an account?"));
        second.doStep("click:id/plus_hello_btn1");
        AccountJobsTest.awaitActivity(second, LoginActivity.class);
        second.doStep("type:id/login_main_edit_text_username=reader@example.org");
        second.doStep("type:id/login_main_edit_text_password=secret3");
        second.doStep("click:id/login_main_button_login");
        // Logged in without a Plus number, the account screen offers to connect one.
        AccountJobsTest.awaitActivity(second, AccountActivity.class);
        second.close();

        // The account has not subscribed; Yes on the newsletter prompt subscribes it.
        RunApp third = CardDriver.launch();
        AccountJobsTest.awaitActivity(third, MainActivity.class);
        assertNotNull(AccountJobsTest.await(third, "text/I accept: Newsletter"));
        assertNull(third.find("text/Do you have an account?"));
        int accepted = BackendStub.calls("acceptRules").size();
        third.doStep("click:id/dialog_pos_button");
        for (int i = 0; i < 50 && third.find("text/I accept: Newsletter") != null; i++) {
            third.doStep("wait:200");
        }
        assertNull(third.find("text/I accept: Newsletter"));
        List<BackendStub.Call> calls = BackendStub.calls("acceptRules");
        assertEquals(accepted + 1, calls.size());
        assertEquals("[6]", String.valueOf(calls.get(accepted).params.get("rulesIds")));
        assertTrue(AccountMethods.accepted(AccountMethods.findAccount("login", "reader@example.org"), 6));
    }
}
