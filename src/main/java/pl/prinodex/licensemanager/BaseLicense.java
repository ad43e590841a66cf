/*
 * Holds one licence-server answer as plain fields set through setters. isActive reads only the
 * status and the two numeric validity bounds. MediaIdentifier turns a material, cpid and quality
 * into the text key a cached licence is filed under.
 */
package pl.prinodex.licensemanager;

/**
 * A licence answered by a licence server: its status, validity window and sale data. A licence
 * is active only when the server said "ok" and the current time is inside its validity window.
 */
public class BaseLicense {

    /**
     * isActive compares this case-insensitively, so "OK" and "Ok" also count as granted.
     */
    public static final String STATUS_OK = "ok";

    /**
     * Which material (and quality) a cached licence belongs to.
     */
    public static class MediaIdentifier {
        public final String mediaId;
        public final int cpid;
        public final String quality;

        public MediaIdentifier(String mediaId, int cpid, String quality) {
            this.mediaId = mediaId;
            this.cpid = cpid;
            this.quality = quality;
        }

        /**
         * Joins the parts with colons: media "abc", cpid 0 and quality "hd" give "abc:0:hd". A
         * null quality gives "abc:0:null".
         */
        public String getKey() {
            return mediaId + ":" + cpid + ":" + quality;
        }
    }

    private String status;
    private String errorText;
    private String errorDescription;
    private String sellModel;
    private int serverLicenseId;
    private String licenseId;
    private String buyUrl;
    private long licenseTimestamp;
    /**
     * Seconds since the epoch. Zero or less means no lower bound.
     */
    private long validFromTimestamp;
    /**
     * Seconds since the epoch. Zero or less means no upper bound.
     */
    private long validToTimestamp;
    /**
     * Text forms kept with the numeric bounds. isActive never reads them.
     */
    private String validFromStr;
    private String validToStr;

    /**
     * Status "ok" and, where the server gave a validity window (seconds), now inside it.
     */
    public boolean isActive() {
        // Called on the constant, so a null status returns false here instead of throwing.
        if (!STATUS_OK.equalsIgnoreCase(status)) {
            return false;
        }
        // Whole seconds, to match the units of the validity bounds.
        long now = System.currentTimeMillis() / 1000;
        if (validFromTimestamp > 0 && now < validFromTimestamp) {
            return false;
        }
        // Both bounds are inclusive. A licence valid to 1000 is active at now = 1000 and inactive
        // at 1001.
        return validToTimestamp <= 0 || now <= validToTimestamp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    public String getSellModel() {
        return sellModel;
    }

    public void setSellModel(String sellModel) {
        this.sellModel = sellModel;
    }

    public int getServerLicenseId() {
        return serverLicenseId;
    }

    public void setServerLicenseId(int serverLicenseId) {
        this.serverLicenseId = serverLicenseId;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }

    public long getLicenseTimestamp() {
        return licenseTimestamp;
    }

    public void setLicenseTimestamp(long licenseTimestamp) {
        this.licenseTimestamp = licenseTimestamp;
    }

    public long getValidFromTimestamp() {
        return validFromTimestamp;
    }

    public void setValidFromTimestamp(long validFromTimestamp) {
        this.validFromTimestamp = validFromTimestamp;
    }

    public long getValidToTimestamp() {
        return validToTimestamp;
    }

    public void setValidToTimestamp(long validToTimestamp) {
        this.validToTimestamp = validToTimestamp;
    }

    public String getValidFromStr() {
        return validFromStr;
    }

    public void setValidFromStr(String validFromStr) {
        this.validFromStr = validFromStr;
    }

    public String getValidToStr() {
        return validToStr;
    }

    public void setValidToStr(String validToStr) {
        this.validToStr = validToStr;
    }
}
