package pl.quadetec.ipla.General;

import pl.prinodex.flexistats.ReportStaticData;
import pl.quadetec.ipla.Utils.AppUtils;

/**
 * A flexi log listener that reports flexi errors as crashes when requested.
 */
class FlexiLogListener implements ReportStaticData.FlexiLogger {

    final IplaProcess process;

    FlexiLogListener(IplaProcess process) {
        this.process = process;
    }

    @Override
    public void log(Throwable error, String message, boolean requestApproval) {
        // Errors are sent as crash reports only when approval is requested. Otherwise they are
        // dropped.
        if (requestApproval) {
            AppUtils.sendCrashReport(message, error, "flexi_error");
        }
    }
}
