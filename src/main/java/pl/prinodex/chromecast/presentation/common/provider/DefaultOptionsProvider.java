/*
 * Builds the Cast framework configuration that the framework requests through getCastOptions. A
 * notification and an expanded controller both point to DefaultExpandedControllerActivity. Artwork
 * comes from ChromecastImagePicker, and the receiver app id comes from ChromecastApplicationInfo.
 * Saved-session resumption and the reconnection service are both turned off.
 */
package pl.prinodex.chromecast.presentation.common.provider;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.List;

import pl.prinodex.chromecast.core.applicationInfo.ChromecastApplicationInfo;
import pl.prinodex.chromecast.presentation.common.imagepicker.ChromecastImagePicker;
import pl.prinodex.chromecast.presentation.expandedcontroller.DefaultExpandedControllerActivity;

public class DefaultOptionsProvider implements OptionsProvider {


    @Override
    public CastOptions getCastOptions(Context context) {

        // The notification targets the same activity class as the expanded controller set below,
        // so both lead to one screen.
        NotificationOptions notificationOptions = new NotificationOptions.Builder()
                .setTargetActivityClassName(DefaultExpandedControllerActivity.class.getName())
                .build();

        CastMediaOptions mediaOptions = new CastMediaOptions.Builder()
                .setNotificationOptions(notificationOptions)
                .setExpandedControllerActivityClassName(DefaultExpandedControllerActivity.class.getName())
                .setImagePicker(ChromecastImagePicker.create())
                .build();

        // Resuming a saved session and the reconnection service are both disabled here.
        return new CastOptions.Builder()
                .setResumeSavedSession(false)
                .setEnableReconnectionService(false)
                .setReceiverApplicationId(ChromecastApplicationInfo.getChromecastAppId())
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // No extra session providers are supplied, and null is returned instead of an empty list.
        return null;
    }
}
