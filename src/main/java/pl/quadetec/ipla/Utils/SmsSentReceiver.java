package pl.quadetec.ipla.Utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;

/**
 * Class representing a {@link BroadcastReceiver} that can acquire the completion status of Send SMS operations.
 * This receiver unregisters itself from the {@link Activity} passed to it as a parameter after the first result.
 *
 */
final class SmsSentReceiver extends BroadcastReceiver
{
    private final SmsSender.SmsCallback callback;
    private final Activity activity;

    /**
     * @param callback Callback that will be notified of the status of the SMS sending operation.
     * @param activity {@link Activity} on which this {@link BroadcastReceiver} is registered.
     */
    /*package*/ SmsSentReceiver(final SmsSender.SmsCallback callback, final Activity activity)
    {
        super();
        this.callback = callback;
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(final Context context, final Intent intent)
    {
        // The result code is the one set by SmsManager on the sent-status broadcast.
        final int resultCode = this.getResultCode();
        switch (resultCode)
        {
            // Every listed failure code reports the same error_sms text. Unlisted codes report it
            // too, and the receiver still unregisters.
            case Activity.RESULT_OK:
                callback.onSuccess();
                break;
            case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
                callback.onError(IplaProcess.getInstance().getString(R.string.error_sms));
                break;
            case SmsManager.RESULT_ERROR_RADIO_OFF:
                callback.onError(IplaProcess.getInstance().getString(R.string.error_sms));
                break;
            case SmsManager.RESULT_ERROR_NULL_PDU:
                callback.onError(IplaProcess.getInstance().getString(R.string.error_sms));
                break;
            case SmsManager.RESULT_ERROR_NO_SERVICE:
                callback.onError(IplaProcess.getInstance().getString(R.string.error_sms));
                break;
            default:
                callback.onError(IplaProcess.getInstance().getString(R.string.error_sms));
                break;
        }
        // One-shot: only the first broadcast is handled, so each send needs its own registration.
        this.activity.unregisterReceiver(this);
    }
}
