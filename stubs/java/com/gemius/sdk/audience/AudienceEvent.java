// Stand-in for the Gemius SDK (com.gemius.sdk), a vendor library with no Maven coordinates.
package com.gemius.sdk.audience;

import android.content.Context;
import android.util.Log;

import com.gemius.sdk.Config;

/**
 * A page view for the configured hit collector. The stand-in logs the hit that would go to the collector; it opens no connection.
 */
public class AudienceEvent extends BaseEvent {
    private final Context context;

    public AudienceEvent(Context context) {
        this.context = context;
    }

    @Override
    public void sendEvent() {
        AudienceConfig config = AudienceConfig.getSingleton();
        if (config.getHitCollectorHost() == null || config.getScriptIdentifier() == null) {
            return;
        }
        Log.d("GemiusSDK", eventType + " id=" + config.getScriptIdentifier() + " app=" + Config.getAppName()
                + " cookies=" + Config.isCookiesEnabled());
    }
}
