/*
 * Waits for an SMS carrying an activation code and hands the code to a SmsActivationListener.
 * onReceive joins the text of all parts and tries extractToken first with the given template, or a
 * built-in one if none was given, and then with a shorter built-in one. Once a code is found, the
 * receiver unregisters itself from MainActivity and calls the listener, so it serves a single
 * reply.
 */
package pl.quadetec.ipla.Payments.MTUtils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.quadetec.ipla.GUI.MainActivity;

public class MTSubscriptionAwaitingSmsReceiver extends BroadcastReceiver {

	private static final boolean DEBUG = false;
	private static final String TAG = "MTAwaitingSmsReceiver";

	public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";
	
	private String messageTemplate;
    
	SmsActivationListener listener = null;
	
	public MTSubscriptionAwaitingSmsReceiver(String messageTemplate){
		super();
		this.messageTemplate = messageTemplate;
	}
	
	public void setListener(SmsActivationListener listener){
		this.listener = listener;
	}
	 
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (SMS_RECEIVED_ACTION.equalsIgnoreCase(action)) {

			try {
				Object[] pdus = (Object[]) intent.getExtras().get("pdus");

				// a long message comes in parts: the template is matched against their joined text
				String messageContent = "";
				String sender = null;
				for (int i = 0; i < pdus.length; i++) {
					SmsMessage sms = SmsMessage.createFromPdu((byte[]) pdus[i]);
					messageContent += sms.getMessageBody().toString();

					// Only the last part's sender is kept. With no parts, sender stays null and
					// the charAt below throws, which the outer catch ignores.
					sender = sms.getDisplayOriginatingAddress();
				}

					// strip the leading '+' and the two-digit country code
					if (sender.charAt(0) == '+') {
						sender = sender.substring(3);
					}

					{

						String token = null;
						try {
							if (messageTemplate == null) {
								token = extractToken(messageContent.trim(),
										"Kod aktywacyjny dla \"%(pricegroup_name)s\" to: %(token)s. Aktywuj kod w ipla do %(token_valid_to)s");
							} else {
								token = extractToken(messageContent.trim(), messageTemplate);
							}
						} catch (Throwable e) {
							token = null;
						}

						try {
							if (token == null) {
								token = extractToken(messageContent.trim(),
										"Kod aktywacyjny dla \"%(pricegroup_name)s\" to: %(token)s.");
							}
						} catch (Throwable e) {
							token = null;
						}

						try {
							if (token != null) {
								// The shorter template matches lazily up to a dot at the very end,
								// so text ending in AB12. More text 31.12. captures AB12. More
								// text 31.12, and this cut leaves AB12.
								int posOf = token.indexOf(".");
								if (posOf != -1) {
									token = token.substring(0, posOf);
								}
							}
						} catch (Throwable e) {
						}

						if (token != null) {

							MainActivity.getInstance().unregisterReceiver(this);

							if(listener != null)
								listener.onSmsActivated(sender, messageContent, token);
						}
					}

			} catch (Throwable t) {
				// unreadable messages are ignored
			}

		}
	}

	// Turns the %(token)s placeholder into a capture group and every other placeholder into a wildcard
	public static String extractToken(String messageContent, String messageFormat) throws Throwable {

		// For example, the format Code %(token)s, valid %(d)s becomes \QCode \E(.*?)\Q, valid
		// \E.*?\Q\E$, which captures AB12 from Code AB12, valid today. The match may start
		// anywhere but must reach the end of the text, and a format without %(token)s has no group
		// for group(1).
		String pattern = messageFormat.replace("%(token)s", "\\E(.*?)\\Q");
		pattern = pattern.replaceAll("%\\(\\S+\\)\\w", "\\\\E.*?\\\\Q");
		pattern = "\\Q" + pattern + "\\E$";

		Pattern p = Pattern.compile(pattern);
		Matcher m = p.matcher(messageContent);
		if (m.find()) {
			return m.group(1);
		} else {
			return null;
		}
	}

}
