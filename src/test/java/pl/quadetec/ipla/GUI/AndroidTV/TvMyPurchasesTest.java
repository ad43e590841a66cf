package pl.quadetec.ipla.GUI.AndroidTV;

import static org.junit.Assert.assertTrue;

import android.view.View;

import net.minidev.json.JSONArray;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pl.quadetec.ipla.GUI.Activities.Login.LoginHelper;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.backend.BackendStub;

/**
 * Logged in, the TV home has a "My purchases" header; moving onto it shows the row of what
 * the account owns (the packet this test grants; billing sells nothing), asked of the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class TvMyPurchasesTest {

    @BeforeClass
    public static void tv() throws Exception {
        TvDriver.onTv();
        JSONArray owned = new JSONArray();
        owned.add("p-movies");
        BackendStub.data().object("possessions").put("1", owned);
    }

    @AfterClass
    public static void leave() throws Exception {
        TvDriver.offTv();
    }

    @Test
    public void myPurchasesHeaderShowsTheOwnedPacket() throws Exception {
        RunApp driver = TvDriver.home();
        LoginHelper.loginUserSimple("user@example.org", "secret1", ACCOUNT_TYPE.NATIVE, false);
        TvDriver.awaitText(driver, "My purchases");

        View header = driver.find("text/My purchases");
        while (!header.isFocusable()) header = (View) header.getParent();
        header.requestFocus();
        TvDriver.awaitText(driver, "Films packet");
        assertTrue(BackendStub.calls("getPossessions").size() > 0);
    }
}
