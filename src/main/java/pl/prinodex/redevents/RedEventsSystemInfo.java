/*
 * Report system info extended with a polling interval, a portal name and a production flag.
 */
package pl.prinodex.redevents;

import pl.prinodex.flexistats.BaseReportSystemInfo;

public class RedEventsSystemInfo extends BaseReportSystemInfo {
    private int intervalInSeconds;
    private String portal;
    private boolean production;

    public boolean isProduction() {
        return production;
    }

    public int getIntervalInSeconds() {
        // Unless production is set, the stored interval is ignored and a fixed 20 seconds is
        // returned.
        return isProduction() ? intervalInSeconds : 20;
    }

    public String getPortal() {
        return portal;
    }

    public void setIntervalInSeconds(int intervalInSeconds) {
        this.intervalInSeconds = intervalInSeconds;
    }

    public void setPortal(String portal) {
        this.portal = portal;
    }

    public void setProduction(boolean production) {
        this.production = production;
    }
}
