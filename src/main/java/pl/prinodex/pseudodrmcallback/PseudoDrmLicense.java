/*
 * Plain data holder for a parsed pseudo-DRM response, filled by PseudoDrmParser. It adds the URL,
 * text, error code and description, custom parameters and reporting data to the inherited fields
 * set through setErrorText, setStatus and setLicenseId.
 */
package pl.prinodex.pseudodrmcallback;

import pl.prinodex.flexidataadapter.media.Reporting;
import pl.prinodex.licensemanager.BaseLicense;

/**
 * Pseudo DRM license entity.
 */
public class PseudoDrmLicense extends BaseLicense {
    private String url;
    private String text;
    /**
     * Stays 0 when the response has no "errcode".
     */
    private int errorCode;
    private String errorDescription;
    private String customParams;
    /**
     * Null unless the response has a "reporting" field; Gm20PseudoDrmCallback reads the sell model
     * from it.
     */
    private Reporting reportingData;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String getErrorDescription() {
        return errorDescription;
    }

    @Override
    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getCustomParams() {
        return customParams;
    }

    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }

    public Reporting getReportingData() { return reportingData; }

    public void setReportingData(Reporting reportingData) { this.reportingData = reportingData; }

}
