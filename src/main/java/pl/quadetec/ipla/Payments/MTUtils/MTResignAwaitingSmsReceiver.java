/*
 * Waits for an incoming SMS from one phone number and hands its text to a SmsActivationListener.
 * onReceive joins the bodies of those parts of the broadcast whose sender matches. It then
 * unregisters itself from MainActivity before calling the listener, so it must have been
 * registered there and serves a single reply.
 */
package pl.quadetec.ipla.Payments.MTUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import pl.quadetec.ipla.GUI.MainActivity;

public class MTResignAwaitingSmsReceiver extends BroadcastReceiver {

	private static final boolean DEBUG = false;
	private static final String TAG = "MTResignSmsReceiver";

	public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
	
	private String phoneNumber;
    
	SmsActivationListener listener = null;
	
	public MTResignAwaitingSmsReceiver(String phoneNumber){
		super();
		this.phoneNumber = phoneNumber;
	}
	
	public void setListener(SmsActivationListener listener){
		this.listener = listener;
	}
	 
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (SMS_RECEIVED_ACTION.equalsIgnoreCase(action)) {

			try {
				Object[] pdus = (Object[]) intent.getExtras().get("pdus");

				String matchedSender = null;
				StringBuilder body = new StringBuilder();

				for (int i = 0; i < pdus.length; i++) {
					SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[i]);
					String message = sms.getMessageBody().toString();

					String sender = sms.getDisplayOriginatingAddress();

					// strip the leading '+' and the two-digit country code
					if (sender.charAt(0) == '+') {
						// For example, +44123456789 becomes 123456789, so phoneNumber must be
						// stored without the prefix for international senders to match.
						sender = sender.substring(3);
					}

					//now compare it
					if (this.phoneNumber.equalsIgnoreCase(sender)) {

						matchedSender = sender;
						body.append(message);
						
					}
				}

				// Parts from other senders are dropped, and messageToken is always null for this
				// receiver.
				if (matchedSender != null) {
					MainActivity.getInstance().unregisterReceiver(this);

					if(listener != null)
						listener.onSmsActivated(matchedSender, body.toString(), null);
				}
			} catch (Throwable t) {
				// unreadable messages are ignored
			}

		}
	}

}
