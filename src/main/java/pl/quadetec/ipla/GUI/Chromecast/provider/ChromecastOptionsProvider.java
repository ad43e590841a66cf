/*
 * Supplies the Cast framework configuration. The receiver app id comes from the chromecast_app_id
 * string, the media notification and the expanded controller both open
 * ChromecastExpandedControllerActivity, and images are chosen by ChromecastImagePicker.
 */
package pl.quadetec.ipla.GUI.Chromecast.provider;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;
import com.google.android.gms.cast.framework.media.CastMediaOptions;
import com.google.android.gms.cast.framework.media.NotificationOptions;

import java.util.List;

import pl.prinodex.chromecast.presentation.common.imagepicker.ChromecastImagePicker;
import pl.quadetec.ipla.GUI.Chromecast.expandedcontroller.ChromecastExpandedControllerActivity;
import pl.quadetec.ipla.R;

public class ChromecastOptionsProvider implements OptionsProvider {
    @Override
    public CastOptions getCastOptions(Context context) {
        // Tapping the media notification opens the app's own expanded controller activity.
        NotificationOptions notificationOptions =
                new NotificationOptions.Builder()
                        .setTargetActivityClassName(ChromecastExpandedControllerActivity.class.getName())
                        .build();

        CastMediaOptions mediaOptions =
                new CastMediaOptions.Builder()
                        .setNotificationOptions(notificationOptions)
                        .setExpandedControllerActivityClassName(ChromecastExpandedControllerActivity.class.getName())
                        .setImagePicker(ChromecastImagePicker.create())
                        .build();

        // Turns off resuming a saved session and the reconnection service, so a session is not
        // picked up again automatically after the app restarts or the connection drops.
        return new CastOptions.Builder()
                .setResumeSavedSession(false)
                .setEnableReconnectionService(false)
                .setReceiverApplicationId(context.getResources().getString(R.string.chromecast_app_id))
                .setCastMediaOptions(mediaOptions)
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Returns null instead of a list, so no session providers beyond the framework's Cast one
        // are supplied.
        return null;
    }
}
