/*
 * Serializable holder of the values that createReportingConfiguration copies in for reporting.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations;

import java.io.Serializable;

public class MediaContentReportingConfiguration implements Serializable {
    public int position;
    public int pageSize;
    public String reportingSource;
}
