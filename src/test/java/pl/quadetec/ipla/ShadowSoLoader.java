package pl.quadetec.ipla;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host adapter for Robolectric: an app under Robolectric has no native library folder, so
 * Fresco's SoLoader, which scans it at start, finds none; its test mode is used instead (native
 * image code is not loaded on this host). Registered for every test in robolectric.properties.
 */
@Implements(className = "com.facebook.soloader.SoLoader", isInAndroidSdk = false)
public class ShadowSoLoader {

    @Implementation
    public static void init(Context context, int flags) {
        com.facebook.soloader.SoLoader.setInTestMode();
    }

    @Implementation
    public static void init(Context context, boolean nativeExopackage) {
        com.facebook.soloader.SoLoader.setInTestMode();
    }
}
