/*
 * Abstract base for generic rules screens. Its static helper records a page view through
 * IplaProcess, then sends a GemiusPrismTracker hit tagged with the given website.
 */
package pl.quadetec.ipla.GUI.Activities.Rules;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.session.GemiusPrismTracker;

public abstract class BaseAcceptGenericRulesActivity extends BaseRulesActivity {

    private static final String TAG = "BaseAcceptGenericRulesActivity";
    public static final int REQUEST_CODE_RULES = 6661;
    public static final int TIMEOUT_MS = 5 * 1000;

    protected int mRetryCount = 0;

    protected static void addViewHit(final String website) {
        DebugLog.verbose(TAG, "add View Hits");

        // Any exception is swallowed, so callers never see a failure; if sendPageView throws, the
        // tracker hit is skipped.
        try {
            IplaProcess.getInstance().sendPageView();

            GemiusPrismTracker.sendHit("Interfejs/Przegl\u0105danie", website);
        } catch (Exception e) {
        }
    }
}
