/*
 * Drives the Plus connect flow on the account screen and checks that an SMS carrying the backend's
 * code fills the code field. The test submits a phone number, waits for step two, and reads the
 * code the backend stub issued. It then finds the PlusSmsReceiverService start that the app
 * requested, runs that service and broadcasts SMS_RECEIVED with one PDU. smsText builds the
 * message from a pattern literal found inside PlusSmsReceiver's own class file, and deliverPdu
 * wraps it in an SMS-DELIVER PDU, so the text matches whatever pattern the receiver holds.
 */
package pl.quadetec.ipla.GUI.Activities.Account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import net.minidev.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.RunApp;
import pl.quadetec.ipla.Utils.Plus.PlusSmsReceiver;
import pl.quadetec.ipla.Utils.Plus.PlusSmsReceiverService;
import pl.quadetec.ipla.backend.AccountMethods;
import pl.quadetec.ipla.backend.BackendStub;

/** During Plus connect the SMS with the backend's code fills the code field by itself. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PlusSmsCodeTest {

    @Before
    public void startBackend() {
        System.setProperty("app.backend", BackendStub.start());
        // Clears stored user data so that no account state carries over from an earlier test in
        // the same run.
        AccountManager.getInstance().resetUserData();
    }

    @Test
    public void smsWithTheCodeFillsTheField() throws Exception {
        RunApp driver = AccountJobsTest.myAccount("user@example.org", "secret1", "Viewer");
        driver.doStep("click:text/Linked accounts");
        driver.doStep("click:id/my_account_connect_button_plus_connect");
        driver.doStep("type:id/my_account_connect_plus_phone_number_edittext=48601000002");
        driver.doStep("click:id/my_account_connect_plus_button_1_submit");
        // Polls up to 50 times at 200 ms each, about 10 s in all, for the step-two panel to show.
        // The loop can end without the panel shown; it does not fail by itself.
        for (int i = 0; i < 50 && !driver.find("id/my_account_connect_plus_step_2_element").isShown(); i++) {
            driver.doStep("wait:200");
        }
        // The stub keeps issued codes per account id; this reads the Plus code recorded under
        // account id "1".
        String code = (String) ((JSONObject) ((JSONObject) AccountMethods.smsCodes().get("1")).get("plus")).get("code");

        // Android runs the SMS listener the app started, then delivers the operator's SMS to it.
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        // Started services come back one at a time in start order. Intents with no component, or
        // for another class, are skipped until the listener's intent turns up or the queue returns
        // null.
        while (started != null && (started.getComponent() == null || !PlusSmsReceiverService.class.getName().equals(started.getComponent().getClassName()))) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull("SMS listener started", started);
        // Robolectric does not run started services itself, so the service is built from the
        // recorded intent and taken through onCreate and onStartCommand (flags 0, start id 1)
        // before the broadcast is sent.
        Robolectric.buildService(PlusSmsReceiverService.class, started).create().startCommand(0, 1);
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] {deliverPdu(smsText(code))}));
        // Gives the main looper 200 ms to handle the broadcast before the field is read.
        driver.doStep("wait:200");

        assertEquals(code, ((TextView) driver.find("id/my_account_connect_plus_code_edittext")).getText().toString());
        assertEquals("SMS code recognized", AccountJobsTest.toast());
    }

    /** The text the receiver's own pattern expects (its literal, read from its class) with this code. */
    private static String smsText(String code) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = PlusSmsReceiver.class.getResourceAsStream("PlusSmsReceiver.class")) {
            byte[] buffer = new byte[8192];
            // Copies the whole class file into memory; read returns -1 at the end of the stream,
            // which ends the loop.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        byte[] cls = out.toByteArray();
        // A constant-pool text: tag 1, two length bytes, the text.
        for (int k = 0; k + 3 < cls.length; k++) {
            // Tries every offset as a CONSTANT_Utf8 entry: a tag byte of 1 followed by a
            // big-endian two-byte length. For example, the bytes 01 00 0C would announce 12 bytes
            // of text.
            int length = ((cls[k + 1] & 0xff) << 8) | (cls[k + 2] & 0xff);
            // A length above 8 rules out the bare eight-character placeholder on its own. The
            // bound check keeps the slice inside the array.
            if (cls[k] == 1 && length > 8 && k + 3 + length <= cls.length) {
                String text = new String(cls, k + 3, length, StandardCharsets.UTF_8);
                if (text.endsWith("%(code)s")) {
                    // For code "123456", a pattern ending in "%(code)s" becomes the same text
                    // ending in "123456".
                    return text.replace("%(code)s", code);
                }
            }
        }
        throw new AssertionError("no SMS pattern in the receiver");
    }

    /** A GSM SMS-DELIVER PDU (no service centre, sender 1234, UCS-2 text). */
    private static byte[] deliverPdu(String text) {
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(new byte[] {0x00, 0x04, 0x04, (byte) 0x81, 0x21, 0x43, 0x00, 0x08, 0x62, 0x21, 0x51, 0x12, 0x00, 0x00, 0x00}, 0, 15);
        // The user-data length goes into one byte. The UTF-16BE body takes two bytes per
        // character, so a 30-character text writes 60.
        pdu.write(body.length);
        pdu.write(body, 0, body.length);
        return pdu.toByteArray();
    }
}
