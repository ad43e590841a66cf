/*
 * Builds and caches a device identifier made of "A|", the ANDROID_ID, a CPU serial from
 * /proc/cpuinfo, a constant field and Build.SERIAL, joined by '|'. Loading the class starts a
 * background thread that writes the ID into machineId. getMachineId returns the value saved in
 * SharedPreferences. On first use it waits for that thread through resolveMachineId and saves the
 * result. machineId and cachedSerial are plain static fields written by both the thread and
 * callers.
 */
package pl.quadetec.ipla.Utils.Android;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.crashlytics.android.Crashlytics;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Utils.AppUtils;

public class MachineIdUtils
{
    private static final boolean  debugEnabled  = false;
    private static final String   logTag        = "Machine_Id_Utils";
    /**
     * Written by MachineIdInitTask or by resolveMachineId, and read without locking.
     */
    static               String   machineId;
    /**
     * Set to null after a timeout so later calls stop waiting on it.
     */
    private static       Thread   initThread    = new Thread(new MachineIdInitTask());
    private static       String   cachedSerial  = null;
    private static final String   fallbackId    = "000000000000000";
    static
    {
        initThread.start();
    }

    public static String getMachineId()
    {
        // Once saved, the stored value is returned and nothing is rebuilt. A null result is not
        // saved, so the next call tries again.
        String result = SharedPreferencesUtils.getString("machineId", null);
        if (result == null)
        {
            result = resolveMachineId();
            if (result != null)
            {
                SharedPreferencesUtils.putString("machineId", result);
            }
        }

        return result;
    }

    public static String resolveMachineId()
    {
        try
        {
            Thread thread = initThread;
            // Called from the init thread itself, join would wait on its own thread, so it returns
            // null instead.
            if (thread != null && Thread.currentThread().getId() == thread.getId())
            {
                return null;
            }
            if (thread != null)
            {
                // Waits at most 8 seconds for the background build.
                thread.join(8000);

                if (thread.isAlive())
                {
                    thread.interrupt();
                    initThread = null;
                    AppUtils.logException("Generating MachineID timeout", new RuntimeException());
                    // Setting cachedSerial first makes the rebuild skip running the /proc/cpuinfo
                    // command.
                    cachedSerial = fallbackId;
                    try
                    {
                        machineId = buildMachineId();
                    }
                    catch (Throwable ignored)
                    {
                        AppUtils.logException("Generating MachineID timeout - second try", new RuntimeException());
                        // If the rebuild also fails, every field uses fallbackId.
                        machineId = "A|" + fallbackId +
                                    "|" + fallbackId +
                                    "|" + fallbackId +
                                    "|" + fallbackId;
                    }
                }
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
            // Restores the interrupt flag so callers further up can still see it.
            Thread.currentThread().interrupt();
        }

        // Runs on every call that gets here. If the thread finished without setting machineId, the
        // identifier becomes "id_null".
        Crashlytics.setUserIdentifier("id_" + machineId);

        return machineId;
    }

    private static String getCachedSerial()
    {
        String result = cachedSerial;
        if (result != null)
        {
            return result;
        }
        result = readCpuSerial();
        if (result == null)
        {
            result = fallbackId;
        }
        cachedSerial = result;

        return result;
    }

    private static String getSerialNumber()
    {
        // A Build.SERIAL of "unknown", in any letter case, is replaced by fallbackId.
        return "unknown".equalsIgnoreCase(Build.SERIAL) ? fallbackId : Build.SERIAL;
    }

    static String buildMachineId()
    {
        Context context = IplaProcess.getAppContext();
        // A null context is only logged. The ANDROID_ID lookup then fails, and its catch writes
        // fallbackId.
        if (context == null)
        {
            AppUtils.logException("makeMachineID app context == null", new RuntimeException());
        }
        StringBuilder sb = new StringBuilder();
        sb.append("A|");
        try
        {
            sb.append(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        catch (Throwable ignored)
        {
            sb.append(fallbackId);
        }
        // Each part has its own catch, so one failure replaces only that field. The layout is
        // A|android id|cpu serial|constant|serial.
        try
        {
            sb.append("|");
            sb.append(getCachedSerial());
            sb.append("|");
        }
        catch (Throwable ignored)
        {
            sb.append("|" + fallbackId + "|");
        }
        sb.append("000000000000000").append("|");

        sb.append(getSerialNumber());              //Serial number

        return sb.toString();
    }

    private static String readCpuSerial()
    {
        if (cachedSerial != null)
        {
            return cachedSerial;
        }
        try
        {

            String result = "";
            final String CPU_SERIAL_COMMAND = "/system/bin/cat /proc/cpuinfo";

            Process process = AppUtils.safeExecuteRuntimeCommand(CPU_SERIAL_COMMAND);
            InputStream inputStream = process.getInputStream();
            try
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] re = new byte[1024];
                int count;
                // Reads the whole command output in 1024-byte chunks.
                while ((count = inputStream.read(re)) != -1)
                {
                    out.write(re, 0, count);
                }
                result = out.toString();
            }
            finally
            {
                try
                {
                    inputStream.close();
                }
                finally
                {
                    // The nested finally destroys the process even if closing the stream throws.
                    process.destroy();
                }
            }

            Pattern pattern = Pattern.compile("Serial\\s*:\\s*");
            Matcher matcher = pattern.matcher(result);
            if (matcher.find())
            {
                // Takes the text after "Serial :" up to, but not including, the character just
                // before the next newline. With no newline after the match, substring throws and
                // the error is swallowed.
                cachedSerial = result.substring(matcher.end(), result.indexOf("\n", matcher.end()) - 1);
            }

        }
        catch (Throwable ignored)
        {
        }
        // A missing serial is cached as an empty string, so later calls reuse it instead of
        // running the command again.
        if (cachedSerial == null)
        {
            cachedSerial = "";
        }
        return cachedSerial;
    }
}
