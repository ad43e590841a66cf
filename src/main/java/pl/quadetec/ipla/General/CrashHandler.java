/*
 * Default uncaught exception handler installed by IplaProcess: it writes the crash to a log file,
 * records it for the rate-app helper, clears the stored offline mode flag, finishes the main
 * activity if one exists, then hands the exception to the previously installed handler.
 */
package pl.quadetec.ipla.General;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.GUI.Popups.RateAppHelper;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;

class CrashHandler implements Thread.UncaughtExceptionHandler {

    final IplaProcess process;

    CrashHandler(IplaProcess process) {
        this.process = process;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (IplaProcess.debug) {
            DebugLog.debug(IplaProcess.TAG, "UNCAUGHT EXCEPTION: ", ex);
        }

        process.logCrash(ex);

        RateAppHelper.recordCrash();
        SharedPreferencesUtils.putBoolean("offlineModeEnabled", false);

        if (MainActivity.getInstance() != null) {
            MainActivity.getInstance().finish();
        }

        process.defaultExceptionHandler.uncaughtException(thread, ex);
    }
}
