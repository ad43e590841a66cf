/*
 * Builds device identifiers from ANDROID_ID, the CPU serial in /proc/cpuinfo, the telephony device
 * id and Build.SERIAL. buildDeviceIdentifier joins these with '|' after an "A|" prefix and puts
 * FALLBACK_ID in place of a source that throws. getDeviceId2 returns that string unchanged, and
 * getInstallationId hashes it with ANDROID_ID into a UUID cached for the process.
 */
package pl.prinodex.commonutils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PersonalizationUtils {

    private static final String FALLBACK_ID = "000000000000000";
    /**
     * Set by the first getInstallationId call and reused for the rest of the process, whatever
     * context later calls pass.
     */
    private static String cachedId;

    public static String getDeviceId2(Context context) {
        return buildDeviceIdentifier(context);
    }

    private static String getSerial() {
        // Compared case-insensitively, so any casing of "unknown" maps to FALLBACK_ID.
        if (!"unknown".equalsIgnoreCase(Build.SERIAL)) {
            return Build.SERIAL;
        }
        return FALLBACK_ID;
    }

    private static String readCpuSerial() {
        String ret = "";
        String output = "";

        Process process = null;
        InputStream inputStream = null;
        try {
            // runCommand returns null on error or timeout; getInputStream then throws, the catch
            // prints the trace and the method returns an empty string.
            process = Utils.runCommand("/system/bin/cat /proc/cpuinfo");
            inputStream = process.getInputStream();     //todo resources and exceptions
            byte[] buf = new byte[1024];
            int n;

            while ((n = inputStream.read(buf)) != -1) {
                output += new String(buf, 0, n);
            }

            inputStream.close();
            Matcher m = Pattern.compile("Serial\\s*:\\s*").matcher(output);
            // The value starts right after "Serial", optional whitespace and a colon; without a
            // match ret stays empty.
            if (m.find()) ret = output.substring(m.end(), output.indexOf("\n", m.end()) - 1);

        } catch (Throwable ex) {
            ex.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return ret;
    }

    private static String getCpuSerialOrFallback() {
        String cpuSerial = readCpuSerial();

        if (cpuSerial == null) {
            cpuSerial = FALLBACK_ID;
        }
        return cpuSerial;
    }

    public static String getInstallationId(Context context) {
        if (cachedId == null) {
            String buildBasedId = "" + buildDeviceIdentifier(context);
            // Concatenating with "" turns a null ANDROID_ID into "null" rather than throwing.
            String androidId = "" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // Each half is a 32-bit String hashCode sign-extended to a long, so the UUID holds
            // only 64 bits of hash and differing inputs can collide.
            cachedId = new UUID(androidId.hashCode(), buildBasedId.hashCode()).toString();
        }
        return cachedId;
    }

    @SuppressLint("MissingPermission")
    private static String buildDeviceIdentifier(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("A|");
        try {
            sb.append(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Throwable t) {
            sb.append(FALLBACK_ID + "|");
        }

        try {
            sb.append("|").append(getCpuSerialOrFallback()).append("|");
        } catch (Throwable t) {
            sb.append("|" + FALLBACK_ID + "|");
        }

        try {
            // A missing permission surfaces as a SecurityException caught below, and a null device
            // id is appended as "null".
            sb.append(((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId());
        } catch (Exception t) {
            sb.append(FALLBACK_ID);
        }
        sb.append("|").append(getSerial());
        return sb.toString();
    }
}
