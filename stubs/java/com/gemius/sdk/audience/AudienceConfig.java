// Stand-in for the Gemius SDK (com.gemius.sdk), a vendor library with no Maven coordinates.
package com.gemius.sdk.audience;

/** Where audience hits go and which script they are counted for. */
public class AudienceConfig {
    private static final AudienceConfig singleton = new AudienceConfig();
    private String hitCollectorHost;
    private String scriptIdentifier;

    public static AudienceConfig getSingleton() {
        return singleton;
    }

    public synchronized String getHitCollectorHost() {
        return hitCollectorHost;
    }

    public synchronized void setHitCollectorHost(String host) {
        hitCollectorHost = host;
    }

    public synchronized String getScriptIdentifier() {
        return scriptIdentifier;
    }

    public synchronized void setScriptIdentifier(String identifier) {
        scriptIdentifier = identifier;
    }
}
