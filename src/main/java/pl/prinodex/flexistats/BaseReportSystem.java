/*
 * Abstract base for report systems. It keeps the BaseReportSystemInfo given at construction and
 * offers two helpers that pass a name and value to L.logError under the runtime subclass.
 */
package pl.prinodex.flexistats;

import pl.prinodex.commonutils.L;

public abstract class BaseReportSystem {

    private BaseReportSystemInfo info;

    public BaseReportSystem(BaseReportSystemInfo info) {
        this.info = info;
    }

    protected void logWithClassName(Class className, Object value) {
        L.logError(this.getClass(), className.getSimpleName() + " - param: " + value);
    }

    protected void logParam(String name, Object value) {
        L.logError(this.getClass(), name + " - param: " + value);
    }
}
