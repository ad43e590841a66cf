/*
 * Process-wide store of reporting context read through a single static instance: device type,
 * material ids, session and user ids, app version, algorithm id, sell mode, licence id and
 * streaming speed. initialize must run before getInstance, which otherwise returns null. Each
 * initialize call replaces the instance and drops every value set before it. Sell mode and licence
 * id are cached locally, but when a LicenseChange listener is registered, their getters prefer the
 * LicenseHolder it returns for the current materialId and cache that answer. Errors can be
 * forwarded to a registered FlexiLogger.
 */
package pl.prinodex.flexistats;

import android.content.Context;

import pl.prinodex.commonutils.Device;

@SuppressWarnings("unused")
public class ReportStaticData {

    private static ReportStaticData instance;
    private String materialId;
    private String prevMaterialId;
    private int selectionSource;
    private int appVersion;
    private String appVersionName;
    private String sessionId;
    private String userId;
    private Device.TYPE deviceType;
    /**
     * Boxed so getAlgoId returns null until setAlgoId is called.
     */
    private Integer algoId;
    private String sellMode;
    private String currentLicenseId;
    private LicenseChange licenseChangeListener;
    private FlexiLogger flexiLogger;
    /**
     * Boxed so getStreamingSpeed returns null until a speed is set.
     */
    private Long streamingSpeed;
    private String appSessionId;

    public static void initialize(Context context) {
        instance = new ReportStaticData();
        // Device type is fixed here from the given Context and has no public setter.
        instance.setDeviceType(Device.getDeviceType(context));
    }

    public static ReportStaticData getInstance() {
        return instance;
    }

    private void setDeviceType(Device.TYPE deviceType) {
        this.deviceType = deviceType;
    }

    public String getMaterialId() {
        return materialId;
    }

    public int getSelectionSource() {
        return selectionSource;
    }

    public int getAppVersion() {
        return appVersion;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getUserId() {
        return userId;
    }

    public Device.TYPE getDeviceType() {
        return deviceType;
    }

    public String getPrevMaterialId() {
        return prevMaterialId;
    }

    public Integer getAlgoId() {
        return algoId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setLicenseChangeListener(LicenseChange licenseChangeListener) {
        this.licenseChangeListener = licenseChangeListener;
    }

    public void setFlexiLogger(FlexiLogger flexiLogger) {
        this.flexiLogger = flexiLogger;
    }

    public void setAppVersion(int appVersion) {
        this.appVersion = appVersion;
    }

    public void setAlgoId(int algoId) {
        this.algoId = algoId;
    }

    public void setAppSessionId(String appSessionId) {
        this.appSessionId = appSessionId;
    }

    public void setPrevMaterialId(String prevMaterialId) {
        this.prevMaterialId = prevMaterialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    /**
     * For example, -1 stores 2, while 0 and 5 are kept as given.
     */
    public void setSelectionSource(int selectionSource) {
        this.selectionSource = selectionSource < 0 ? 2 : selectionSource; // negative values default to 2
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    /**
     * The materialId argument is only forwarded to the listener and does not change
     * this.materialId, so later getter lookups still use the stored id. Local values are written
     * before the listener is notified.
     */
    public void updateLicense(String materialId, String sellMode, String licenseId) {
        setSellModel(sellMode);
        setCurrentLicenseId(licenseId);
        if (licenseChangeListener != null) {
            licenseChangeListener.onLicenseChanged(materialId, sellMode, licenseId);
        }
    }

    public String getSellMode() {
        try {
            // Asks the listener for the holder up to three times per call. A non-null sell model
            // from it overwrites the cached sellMode; otherwise the last cached or set value is
            // returned. Any exception from the listener is printed, and the cached value is
            // returned.
            if (licenseChangeListener != null && licenseChangeListener.getLicenseHolder(materialId) != null && licenseChangeListener.getLicenseHolder(materialId).getSellModel() != null) {
                sellMode = licenseChangeListener.getLicenseHolder(materialId).getSellModel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sellMode;
    }

    public void setSellModel(String sellMode) {
        this.sellMode = sellMode;
    }

    public String getCurrentLicenseId() {
        try {
            // Same lookup as getSellMode, applied to the licence id: a listener answer overwrites
            // currentLicenseId, while a missing holder or null id leaves the cached value.
            if (licenseChangeListener != null && licenseChangeListener.getLicenseHolder(materialId) != null && licenseChangeListener.getLicenseHolder(materialId).getLicenseId() != null) {
                currentLicenseId = licenseChangeListener.getLicenseHolder(materialId).getLicenseId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return currentLicenseId;
    }

    public void setCurrentLicenseId(String currentLicenseId) {
        this.currentLicenseId = currentLicenseId;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    /**
     * Clears only the cached copies; if the listener still returns a holder for materialId, the
     * getters refill them on the next call.
     */
    public void clearSellModeAndLicense() {
        this.sellMode = null;
        this.currentLicenseId = null;
    }

    /**
     * Dropped silently when no FlexiLogger is set.
     */
    public void logError(Throwable tr, String message, boolean nonfatal) {
        if (flexiLogger != null) {
            flexiLogger.log(tr,message, nonfatal);
        }
    }

    public Long getStreamingSpeed() {
        return streamingSpeed;
    }

    public void setStreamingSpeed(long streamingSpeed) {
        this.streamingSpeed = streamingSpeed;
    }

    public String getAppSessionId() {
        return appSessionId;
    }

    /**
     * Callback registered through setLicenseChangeListener. It receives each updateLicense call
     * and answers holder lookups by material id; a null holder makes the getters fall back to
     * their cached values.
     */
    public interface LicenseChange {
        void onLicenseChanged(String materialId, String sellMode, String licenseId);

        LicenseHolder getLicenseHolder(String materialId);
    }

    public interface FlexiLogger {
        void log(Throwable tr, String message, boolean nonfatal);
    }


}
