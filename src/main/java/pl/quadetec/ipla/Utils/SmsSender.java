package pl.quadetec.ipla.Utils;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import java.util.concurrent.atomic.AtomicInteger;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

public class SmsSender
{
    private static final String TAG = "t";
    private static final boolean DEBUG = false;
    private static final AtomicInteger SEND_COUNTER = new AtomicInteger();

    /**
     * Sends the designated SMS text message via the designated {@code activity}.
     * Does nothing if {@code activity} is null.
     *
     * @param activity The {@link Activity} on which the receiver of the sending status is registered.
     */
    public static void sendSms(final Activity activity, final String recipient, final String text, final SmsCallback callback)
    {
        // With a null activity nothing is registered or sent, and the callback is never called.
        final SmsSentReceiver smsSentReceiver = new SmsSentReceiver(callback, activity);

        if (activity != null)
        {
            // Each send uses its own action so that a receiver only gets the result of its own send.
            final String action = "SMS_SENT_" + SEND_COUNTER.incrementAndGet();

            // Registered before sending so that the sent-status broadcast cannot be missed.
            activity.registerReceiver(smsSentReceiver, new IntentFilter(action));

            SmsManager smsManager = SmsManager.getDefault();

            try
            {
                // The per-send action gives every send its own PendingIntent, so each registered
                // receiver gets only its own result. The null delivery intent means only
                // sent status is reported, not delivery.
                smsManager.sendTextMessage(recipient, null, text, PendingIntent.getBroadcast(activity, 0, new Intent(action), 0), null);
            }
            catch (Throwable e)
            {
                // A send that throws reports the error at once and removes the receiver registered
                // above.
                callback.onError(IplaProcess.getInstance().getString(R.string.error_sms));
                if(activity != null)
                {
                    activity.unregisterReceiver(smsSentReceiver);
                }
            }
        }
    }

    /**
     * The interface to receive updates about an SMS sending operation as it happens.
     */
    public interface SmsCallback
    {
        /**
         * Called if the message sending operation is successful.
         */
        public void onSuccess();

        /**
         * Called if the message sending operation is unsuccessful.
         */
        public void onError(String errorMessage);
    }

}
