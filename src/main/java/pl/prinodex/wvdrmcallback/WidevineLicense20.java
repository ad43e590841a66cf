/*
 * Holds the parsed form of a newer-format licence response: WidevineLicense20 adds a
 * WidevineLicenseObject and a Reporting instance to the fields it inherits. WidevineLicenseObject
 * and its nested classes are plain mutable holders with no logic of their own.
 * WidevineLicenseParser20 creates each holder while it walks the JSON and fills it through the
 * setters, one nested class per nested JSON member. Nothing validates or defaults the values, so a
 * field whose key was absent stays null for references and 0 for longs, and callers must check
 * before use.
 */
package pl.prinodex.wvdrmcallback;

import java.util.HashMap;
import java.util.Map;

import pl.prinodex.flexidataadapter.media.Reporting;

/**
 * Extends WidevineLicense, so it can be returned wherever the parser's BaseLicense result is
 * expected. Validity timestamps, status, sell model, licence id and the decoded licence bytes live
 * in the inherited fields, which the parser sets alongside the two declared here.
 */
public class WidevineLicense20 extends WidevineLicense{
    /**
     * Filled from the response's "object" member and stays null when that member is missing. The
     * decoded licence bytes found inside that member are stored on the inherited licence, not in
     * this object.
     */
    private WidevineLicenseObject widevineLicenseObject;
    /**
     * Filled from the "reporting" member. The parser reads only "redevents" under it, and the
     * "sellModel" found there goes to the inherited sell model instead of into this object.
     */
    private Reporting reporting;

    /**
     * Mirrors the "object" JSON member, with one field per snake_case key; for example,
     * client_max_hdcp_version maps to clientMaxHdcpVersion, and unknown keys are dropped.
     */
    public static class WidevineLicenseObject {

        /**
         * Filled from "pssh_data": content_id becomes contentId, and key_id, which is an array in
         * the JSON, lands in the single keyId string.
         */
        public static class PsshData {

            private String contentId;
            /**
             * Holds one id only. The parser calls setKeyId once per array element, so the value
             * left is the last element's; for example, ["a","b"] leaves "b".
             */
            private String keyId;

            public String getContentId() {
                return contentId;
            }

            public void setContentId(String contentId) {
                this.contentId = contentId;
            }

            public String getKeyId() {
                return keyId;
            }

            public void setKeyId(String keyId) {
                this.keyId = keyId;
            }
        }

        /**
         * Filled from "license_metadata" with content_id, license_type and request_type; any other
         * key under it is skipped.
         */
        public static class LicenseMetadata {

            private String contentId;
            private String licenseType;
            private String requestType;

            public String getContentId() {
                return contentId;
            }

            public void setContentId(String contentId) {
                this.contentId = contentId;
            }

            public String getLicenseType() {
                return licenseType;
            }

            public void setLicenseType(String licenseType) {
                this.licenseType = licenseType;
            }

            public String getRequestType() {
                return requestType;
            }

            public void setRequestType(String requestType) {
                this.requestType = requestType;
            }
        }

        /**
         * Filled from the "supported_tracks" array but holds only one key_id/type pair. Each
         * entry's fields overwrite the earlier ones, so [{"type":"SD"},{"type":"HD"}] leaves type
         * "HD", and a key missing from a later entry keeps the earlier entry's value.
         */
        public static class SupportedTracks {
            private String keyId;
            private String type;

            public String getKeyId() {
                return keyId;
            }

            public void setKeyId(String keyId) {
                this.keyId = keyId;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }

        /**
         * Filled from "session_state": license_id is a nested object read into LicenseId, and the
         * other three fields are scalars.
         */
        public static class SessionState {

            /**
             * Filled from "license_id" inside "session_state". version is read with Jackson's
             * getValueAsLong, so a value that can't be converted gives 0 instead of an error.
             */
            public static class LicenseId {

                private String purchaseId;
                private String requestId;
                private String sessionId;
                private String type;
                private long version;

                public String getPurchaseId() {
                    return purchaseId;
                }

                public void setPurchaseId(String purchaseId) {
                    this.purchaseId = purchaseId;
                }

                public String getRequestId() {
                    return requestId;
                }

                public void setRequestId(String requestId) {
                    this.requestId = requestId;
                }

                public String getSessionId() {
                    return sessionId;
                }

                public void setSessionId(String sessionId) {
                    this.sessionId = sessionId;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public long getVersion() {
                    return version;
                }

                public void setVersion(long version) {
                    this.version = version;
                }
            }

            /**
             * keybox_system_id and license_counter are read as longs; a missing key leaves 0,
             * which can't be told apart from a sent 0.
             */
            private long keyboxSystemId;
            private long licenseCounter;
            private LicenseId licenseId;
            private String signingKey;

            public long getKeyboxSystemId() {
                return keyboxSystemId;
            }

            public void setKeyboxSystemId(long keyboxSystemId) {
                this.keyboxSystemId = keyboxSystemId;
            }

            public long getLicenseCounter() {
                return licenseCounter;
            }

            public void setLicenseCounter(long licenseCounter) {
                this.licenseCounter = licenseCounter;
            }

            public LicenseId getLicenseId() {
                return licenseId;
            }

            public void setLicenseId(LicenseId licenseId) {
                this.licenseId = licenseId;
            }

            public String getSigningKey() {
                return signingKey;
            }

            public void setSigningKey(String signingKey) {
                this.signingKey = signingKey;
            }
        }

        /**
         * Built from "client_info", an array of {"name":…,"value":…} objects flattened into one
         * map from name to value. A repeated name keeps its last value, and an entry lacking
         * "name" is stored under the null key, which HashMap permits.
         */
        public static class ClientInfo {

            private Map<String, String> infoMap;

            /**
             * Package-private, so only code in this package can create one. The map is created
             * here, so getInfoMap never returns null.
             */
            ClientInfo() {
                this.infoMap = new HashMap<>();
            }

            /**
             * Returns the live map, not a copy: the parser adds entries through it, and changes
             * made by any caller show in this object.
             */
            public Map<String, String> getInfoMap() {
                return this.infoMap;
            }

        }

        private ClientInfo clientInfo;
        private String clientMaxHdcpVersion;
        private String deviceState;
        private String deviceWhitelistState;
        private String drmCertSerialNumber;
        private long internalStatus;
        private LicenseMetadata licenseMetadata;
        private String make;
        private String messageType;
        private String model;
        private String platform;
        private PsshData psshData;
        /**
         * security_level and internal_status are read with getValueAsLong, so a missing or
         * non-numeric value leaves 0.
         */
        private long securityLevel;
        private SessionState sessionState;
        private SupportedTracks supportedTracks;

        public ClientInfo getClientInfo() {
            return clientInfo;
        }

        public void setClientInfo(ClientInfo clientInfo) {
            this.clientInfo = clientInfo;
        }

        public String getClientMaxHdcpVersion() {
            return clientMaxHdcpVersion;
        }

        public void setClientMaxHdcpVersion(String clientMaxHdcpVersion) {
            this.clientMaxHdcpVersion = clientMaxHdcpVersion;
        }

        public String getDeviceState() {
            return deviceState;
        }

        public void setDeviceState(String deviceState) {
            this.deviceState = deviceState;
        }

        public String getDeviceWhitelistState() {
            return deviceWhitelistState;
        }

        public void setDeviceWhitelistState(String deviceWhitelistState) {
            this.deviceWhitelistState = deviceWhitelistState;
        }

        public String getDrmCertSerialNumber() {
            return drmCertSerialNumber;
        }

        public void setDrmCertSerialNumber(String drmCertSerialNumber) {
            this.drmCertSerialNumber = drmCertSerialNumber;
        }

        public long getInternalStatus() {
            return internalStatus;
        }

        public void setInternalStatus(long internalStatus) {
            this.internalStatus = internalStatus;
        }

        public LicenseMetadata getLicenseMetadata() {
            return licenseMetadata;
        }

        public void setLicenseMetadata(LicenseMetadata licenseMetadata) {
            this.licenseMetadata = licenseMetadata;
        }

        public String getMake() {
            return make;
        }

        public void setMake(String make) {
            this.make = make;
        }

        public String getMessageType() {
            return messageType;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public PsshData getPsshData() {
            return psshData;
        }

        public void setPsshData(PsshData psshData) {
            this.psshData = psshData;
        }

        public long getSecurityLevel() {
            return securityLevel;
        }

        public void setSecurityLevel(long securityLevel) {
            this.securityLevel = securityLevel;
        }

        public SessionState getSessionState() {
            return sessionState;
        }

        public void setSessionState(SessionState sessionState) {
            this.sessionState = sessionState;
        }

        public SupportedTracks getSupportedTracks() {
            return supportedTracks;
        }

        public void setSupportedTracks(SupportedTracks supportedTracks) {
            this.supportedTracks = supportedTracks;
        }
    }

    public Reporting getReporting() {
        return this.reporting;
    }

    public void setReporting(Reporting reporting) {
        this.reporting = reporting;
    }

    /**
     * Null until the parser has met an "object" member; the holder is complete only once parsing
     * returns.
     */
    public WidevineLicenseObject getWidevineLicenseObject() {
        return this.widevineLicenseObject;
    }

    public void setWidevineLicenseObject(WidevineLicenseObject widevineLicenseObject) {
        this.widevineLicenseObject = widevineLicenseObject;
    }
}
