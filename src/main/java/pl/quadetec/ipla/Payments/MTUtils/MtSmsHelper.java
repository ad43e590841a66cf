/*
 * Starts SMS-based subscription steps and keeps the SmsMT currently in use in a static field
 * shared by all callers. sendResignSms registers an MTResignAwaitingSmsReceiver for the resign
 * number on MainActivity before opening the messaging app with a prefilled body. This way a reply
 * arriving soon after the user sends it is not missed.
 */
package pl.quadetec.ipla.Payments.MTUtils;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.Payments.PayTypes.PayTypePlusMT;

public class MtSmsHelper {
	
	public static final boolean DEBUG = false;
	public static final String ACTIVATION_TAG = "MTSubcriptionActivation";
	
	private static PayTypePlusMT.SmsMT currentSmsMt;
	

	
	public static void setCurrentSmsMt(PayTypePlusMT.SmsMT smsMt){
		currentSmsMt = smsMt;
	}
		
	public static void sendResignSms(Activity activity, PayTypePlusMT.SmsMT smsMt, SmsActivationListener listener){
		
		String phoneNumber = smsMt.resignPhoneNumber;
		String messageBody = smsMt.resignSmsText;
		
		MTResignAwaitingSmsReceiver smsReceiver = new MTResignAwaitingSmsReceiver(phoneNumber);
		smsReceiver.setListener(listener);
		MainActivity.getInstance().registerReceiver(smsReceiver, new IntentFilter(MTResignAwaitingSmsReceiver.SMS_RECEIVED_ACTION));
		
		Uri uri = Uri.parse("smsto:" + phoneNumber);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", messageBody);
		
		activity.startActivity(intent);
	}
	
	public static PayTypePlusMT.SmsMT getCurrentSmsMt(){
		return currentSmsMt;
	}

	@Deprecated
	public static void sendSubscriptionSms(Activity activity, PayTypePlusMT.SmsMT smsMt, SmsActivationListener listener){
		String phoneNumber = smsMt.phoneNumber;
		String smsParameter = smsMt.smsParameter;
		String messageBody;
		// A blank parameter is left out: text TV with parameter ABC gives TV ABC, while a
		// parameter of only spaces gives just TV.
		if (smsParameter != null && smsParameter.trim().length() != 0) {
			messageBody = smsMt.smsText + " " + smsMt.smsParameter;
		} else {
			messageBody = smsMt.smsText;
		}

		Uri uri = Uri.parse("smsto:" + phoneNumber);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", messageBody);

		activity.startActivity(intent);
	}
}
