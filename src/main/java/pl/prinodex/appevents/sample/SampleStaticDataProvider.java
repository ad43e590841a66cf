/*
 * Supplies fixed sample values for the device, client and user fields, and reads only model,
 * vendor and OS release from android.os.Build. createSessionId builds an id from the user id, user
 * agent and current time and stores it. getAppSessionId returns that stored value, so it stays
 * null until createSessionId has run.
 */
package pl.prinodex.appevents.sample;

import android.os.Build;
import android.support.annotation.NonNull;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

import pl.prinodex.appevents.core.AppStaticDataProvider;
import pl.prinodex.appevents.sessionidgenerator.AppSessionIdGenerator;

public class SampleStaticDataProvider implements AppStaticDataProvider {

    private String sessionId;

    @NotNull
    @Override
    public String createSessionId() {
        sessionId = AppSessionIdGenerator.generateSessionId(getUserId(), getUserAgent(), new Date());
        return sessionId;
    }

    @NotNull
    @Override
    public String getAppSessionId() {
        return sessionId;
    }

    @NonNull
    @Override
    public String getDevModel() {
        // Every whitespace character is removed, so a model reported as "Model X 2" becomes
        // "ModelX2"; the vendor is handled the same way.
        return Build.MODEL.replaceAll("\\s", "");
    }

    @NonNull
    @Override
    public String getDevVendor() {
        return Build.MANUFACTURER.replaceAll("\\s", "");
    }

    @NonNull
    @Override
    public String getOsVersion() {
        // The release string as the platform reports it, not an API level number.
        return Build.VERSION.RELEASE;
    }

    @NonNull
    @Override
    public String getClientVersion() {
        return "4.4.1";
    }

    @NonNull
    @Override
    public String getDevClass() {
        return "CF";
    }

    @NonNull
    @Override
    public String getDevType() {
        return "phone";
    }

    @NonNull
    @Override
    public String getPlatform() {
        return "Android";
    }

    @NonNull
    @Override
    public String getPortal() {
        return "ipla";
    }

    @NonNull
    @Override
    public String getUserAgent() {
        return "ipla_mobile_test";
    }

    @NonNull
    @Override
    public String getUserId() {
        return "00000000-0000-0000-0000-000000000000";
    }

    @NonNull
    @Override
    public String getUserType() {
        return "ipla";
    }
}
