/*
 * Pulls a verification code out of an incoming SMS and publishes it on the default EventBus as a
 * LabelModel. The receiver rebuilds the message text from the raw PDUs in the intent extras and
 * tests it against a fixed sentence after each part is added.
 */
package pl.quadetec.ipla.Utils.Plus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import pl.quadetec.ipla.GUI.models.LabelModel;
import pl.quadetec.ipla.Utils.AppUtils;

public class PlusSmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // The "pdus" extra holds one byte array per message part, so a multi-part text arrives
            // as several PDUs.
            Object[] pdus = (Object[]) bundle.get("pdus");
            SmsMessage[] msgs = new SmsMessage[pdus.length];
            String message = "";
            for (int i = 0; i < msgs.length; i++) {
                msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                message += msgs[i].getMessageBody().toString();
                // the verification code is matched against the text collected so far
                Pattern pattern = Pattern.compile("Kod weryfikacyjny w IPLA to: %(code)s".replace("%(code)s", "(\\w+)"));
                Matcher matcher = pattern.matcher(message);
                if (matcher.matches()) {
                    String code = matcher.group(1);
                    try {
                        // An exception thrown while posting is logged under "plus_sms_receiver"
                        // and the loop goes on with the next part.
                        EventBus.getDefault().post(new LabelModel(code));
                    } catch (Exception e) {
                        AppUtils.logException("plus_sms_receiver", e);
                    }
                }
            }
        }

    }
}
