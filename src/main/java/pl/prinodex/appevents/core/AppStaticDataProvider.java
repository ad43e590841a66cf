package pl.prinodex.appevents.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Supplies the device, application and user fields that AppEvents copies into every event.
 */
public interface AppStaticDataProvider {

    /**
     * Makes a new application session id, keeps it and returns it.
     */
    @Nullable
    String createSessionId();

    /**
     * The id made by the last createSessionId call, or null.
     */
    @Nullable
    String getAppSessionId();

    @NonNull
    String getClientVersion();

    @NonNull
    String getDevClass();

    @NonNull
    String getDevModel();

    @NonNull
    String getDevType();

    @NonNull
    String getDevVendor();

    @NonNull
    String getOsVersion();

    @NonNull
    String getPlatform();

    @NonNull
    String getPortal();

    @NonNull
    String getUserAgent();

    @NonNull
    String getUserId();

    @NonNull
    String getUserType();
}
