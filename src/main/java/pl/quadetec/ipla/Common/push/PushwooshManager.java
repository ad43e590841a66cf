/*
 * Lazily created singleton that turns stored preferences into Pushwoosh push registration or
 * unregistration. Failures are printed and never thrown to the caller.
 */
package pl.quadetec.ipla.Common.push;

import com.pushwoosh.Pushwoosh;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

public class PushwooshManager {
    private static PushwooshManager instance;
    private static String TAG = "PushWooshManager";

    public static PushwooshManager getInstance() {
        if (instance == null) {
            instance = new PushwooshManager();
        }
        return instance;
    }

    public void applySettings() {
        try {
			// When RodoPushShouldShow is true or absent, spam is forced to false first, so the
			// check below then unregisters. Only when RodoPushShouldShow is stored as false does
			// the stored spam value decide, and it defaults to true.
			if (SharedPreferencesUtils.getBoolean("RodoPushShouldShow", true)) {
				SharedPreferencesUtils.putBoolean("spam", false);
			}

			if (SharedPreferencesUtils.getBoolean("spam", true)) {
                register();
            } else {
                unregister();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void register() {
        try {
            // The result comes back later through this callback, which only logs the token on
            // success or the exception on failure.
            Pushwoosh.getInstance().registerForPushNotifications(result -> {
	            if (result.isSuccess()) {
	            	DebugLog.verbose("Pushwoosh", "token: " + result.getData());
		        } else {
					Exception exception = result.getException();
					DebugLog.debug(TAG, "registerForPushNotifications - exception");
					if (exception != null) {
		            	exception.printStackTrace();
		            }
	            }
            });

        } catch (Exception e) {
			e.printStackTrace();
        }
    }

    public void unregister() {
		try {
			Pushwoosh.getInstance().unregisterForPushNotifications();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
