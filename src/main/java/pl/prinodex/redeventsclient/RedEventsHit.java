/*
 * Value object describing one playback event: event type, content, user, session, placement,
 * recommendation and error details. Hits are filled through the nested Builder, whose build copies
 * each of its fields into a new hit through private setters. On a built hit the only public
 * setters are the three recommendation ones. RedEventsHandler reads the hit through its getters to
 * fill the request parameters.
 */
package pl.prinodex.redeventsclient;

/**
 * The default constructor is public, but a hit made with it keeps every field null or 0, since the
 * fields are set only through the setters called by Builder.build.
 */
public class RedEventsHit {

    /**
     * Event kinds, each paired with a short code returned by getTypeInString; the handler logs the
     * constant name next to this code.
     */
    public enum EVENT {
        TRY("t"),
        BEGIN("b"),
        BEGIN_PREROLL("bp"),
        END_PREROLL("ep"),
        BEGIN_DRM("bd"),
        CYCLE("c"),
        CHANGE_QUALITY("cq"),
        BEGIN_MIDROLL("bm"),
        END_MIDROLL("em"),
        STOP("s"),
        END("e"),
        BEGIN_POSTROLL("br"),
        END_POSTROLL("er"),
        GENERIC_ERROR("err"),
        RESTART_APP("rs"),
        SEEK("sk"),
        PAUSE("p"),
        UNPAUSE("up"),
        BUFFERING_START("bs"),
        BUFFERING_END("be"),
        INTERRUPTED("ir");

        /**
         * Set once by the constructor; there is no setter.
         */
        private String typeInString;

        EVENT(String typeInString) {
            this.typeInString = typeInString;
        }

        public String getTypeInString() {
            return typeInString;
        }
    }

    /**
     * Content kind stored on the hit and passed to the request parameters as is.
     */
    public enum CONTENT {
        VOD,
        LIVE
    }

    /**
     * Error details from the player; code is final, and the other fields are public and can be
     * changed after construction.
     */
    public static class PlayerErrorInfo {

        /**
         * Boxed, so a player error may have no code.
         */
        public final Integer code;
        public String message;
        public String category;
        public String details;
        /**
         * Primitive and required by both constructors, so it is never null.
         */
        public boolean fatal;
        public String extra;

        /**
         * Leaves extra null; use the six-argument form to set it.
         */
        public PlayerErrorInfo(Integer code, String message, String category, String details, boolean fatal) {
            this.code = code;
            this.message = message;
            this.category = category;
            this.details = details;
            this.fatal = fatal;
        }

        /**
         * Same as the five-argument constructor, plus extra.
         */
        public PlayerErrorInfo(Integer code, String message, String category, String details, boolean fatal, String extra) {
            this.code = code;
            this.message = message;
            this.category = category;
            this.details = details;
            this.fatal = fatal;
            this.extra = extra;
        }
    }

    /**
     * Error details from the backend, shaped like PlayerErrorInfo but without a fatal flag.
     */
    public static class BackendErrorInfo {

        /**
         * Final and boxed; may be null.
         */
        public final Integer code;
        public String message;
        public String category;
        public String details;
        public String extra;

        /**
         * The only constructor leaves extra null; it can be set only by assigning the public
         * field.
         */
        public BackendErrorInfo(Integer code, String message, String category, String details) {
            this.code = code;
            this.message = message;
            this.category = category;
            this.details = details;
        }
    }

    /**
     * Hit state, filled once by Builder.build through the private setters below.
     */
    private String quality;
    private String mediaId;
    /**
     * Primitive, so an unset video length reads as 0, not null.
     */
    private int videoLength;
    /**
     * Boxed, so null means no duration was given.
     */
    private Integer playingDuration;
    private String sellModel;
    private String userId;
    private String licenseId;
    private String portal;

    /**
     * Read by RedEventsHandler.sendHit with name() and getTypeInString(), so it must be set before
     * sending.
     */
    private EVENT eventType;
    private String sessionId;
    private String appSessionId;
    private String status;
    private String placeType;
    private String placeValue;
    private String recoListId;
    private Integer recoItemPosition;
    private String recoItemType;
    private String adTakeoffReason;
    /**
     * Boxed like the other optional numbers, so absence is null rather than 0.
     */
    private Long streamingSpeed;
    /**
     * Free-form string kept next to the numeric player and backend error codes.
     */
    private String errorType;
    private Integer playerErrorCode;
    /**
     * Held by reference, so later changes to the info object's public fields show through this
     * hit.
     */
    private PlayerErrorInfo playerErrorInfo;
    private Integer backendErrorCode;
    private BackendErrorInfo backendErrorInfo;
    /**
     * Primitive like videoLength: unset means 0.
     */
    private int selectionSource;
    private Integer algoId;
    private Float score;
    /**
     * Enum field; null when the builder was given no content type.
     */
    private CONTENT contentType;

    /**
     * Plain getters; the Integer, Long and Float results may be null when the builder did not set
     * them, so unboxing them needs a null check.
     */
    public String getAdTakeoffReason() {
        return adTakeoffReason;
    }

    public Integer getAlgoId() {
        return algoId;
    }

    public String getAppSessionId() {
        return appSessionId;
    }

    public Integer getBackendErrorCode() {
        return backendErrorCode;
    }

    /**
     * Returns the stored info object itself, so changes to its public fields affect this hit too.
     */
    public BackendErrorInfo getBackendErrorInfo() {
        return backendErrorInfo;
    }

    public CONTENT getContentType() {
        return contentType;
    }

    public String getErrorType() {
        return errorType;
    }

    public EVENT getEventType() {
        return eventType;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getPlaceType() {
        return placeType;
    }

    public String getPlaceValue() {
        return placeValue;
    }

    public Integer getPlayerErrorCode() {
        return playerErrorCode;
    }

    public PlayerErrorInfo getPlayerErrorInfo() {
        return playerErrorInfo;
    }

    public Integer getPlayingDuration() {
        return playingDuration;
    }

    public String getPortal() {
        return portal;
    }

    public String getQuality() {
        return quality;
    }

    public Integer getRecoItemPosition() {
        return recoItemPosition;
    }

    public String getRecoItemType() {
        return recoItemType;
    }

    public String getRecoListId() {
        return recoListId;
    }

    public Float getScore() {
        return score;
    }

    /**
     * Primitive result, never null; 0 when not set.
     */
    public int getSelectionSource() {
        return selectionSource;
    }

    public String getSellModel() {
        return sellModel;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getStatus() {
        return status;
    }

    public Long getStreamingSpeed() {
        return streamingSpeed;
    }

    public String getUserId() {
        return userId;
    }

    public int getVideoLength() {
        return videoLength;
    }

    /**
     * Public, unlike the setters that follow, so the recommendation list, position and type can be
     * changed after build.
     */
    public void setRecoItemPosition(Integer recoItemPosition) {
        this.recoItemPosition = recoItemPosition;
    }

    public void setRecoItemType(String recoItemType) {
        this.recoItemType = recoItemType;
    }

    public void setRecoListId(String recoListId) {
        this.recoListId = recoListId;
    }

    /**
     * Private and called from Builder.build; outside code cannot change these fields after build.
     */
    private void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    private void setPlaceType(String placeType) {
        this.placeType = placeType;
    }

    private void setPlaceValue(String placeValue) {
        this.placeValue = placeValue;
    }

    private void setPortal(String portal) {
        this.portal = portal;
    }

    private void setQuality(String quality) {
        this.quality = quality;
    }

    private void setSellModel(String sellModel) {
        this.sellModel = sellModel;
    }

    private void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    private void setStatus(String status) {
        this.status = status;
    }

    private void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Takes the error type as a plain string; no value check is made.
     */
    private void setErrorType(String string) {
        errorType = string;
    }

    private void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }

    /**
     * Primitive argument, so the builder's default 0 is stored when no length was set.
     */
    private void setVideoLength(int videoLength) {
        this.videoLength = videoLength;
    }

    private void setAppSessionId(String appSessionId) {
        this.appSessionId = appSessionId;
    }

    private void setPlayerErrorCode(Integer playerErrorCode) {
        this.playerErrorCode = playerErrorCode;
    }

    private void setPlayingDuration(Integer playingDuration) {
        this.playingDuration = playingDuration;
    }

    private void setBackendErrorCode(Integer integer) {
        this.backendErrorCode = integer;
    }

    private void setContentType(CONTENT contentType) {
        this.contentType = contentType;
    }

    private void setEventType(EVENT eventType) {
        this.eventType = eventType;
    }

    private void setScore(Float score) {
        this.score = score;
    }

    private void setSelectionSource(int selectionSource) {
        this.selectionSource = selectionSource;
    }

    private void setAlgoId(Integer algoId) {
        this.algoId = algoId;
    }

    private void setAdTakeoffReason(String adTakeoffReason) {
        this.adTakeoffReason = adTakeoffReason;
    }

    private void setStreamingSpeed(Long streamingSpeed) {
        this.streamingSpeed = streamingSpeed;
    }

    private void setPlayerErrorInfo(PlayerErrorInfo playerErrorInfo) {
        this.playerErrorInfo = playerErrorInfo;
    }

    private void setBackendErrorInfo(BackendErrorInfo backendErrorInfo) {
        this.backendErrorInfo = backendErrorInfo;
    }

    /**
     * Collects values in its own fields and creates a hit on build(); it validates nothing, so
     * unset fields stay null or 0.
     */
    public static class Builder {
        private String quality;
        private String mediaId;
        /**
         * Defaults to 0 like selectionSource, since both are primitive.
         */
        private int videoLength;
        private Integer playingDuration;
        private String sellModel;
        private String userId;
        private String licenseId;
        private String portal;

        private EVENT eventType;
        private String sessionId;
        private String appSessionId;
        private String status;

        private String placeType;
        private String placeValue;

        private String recoListId;
        private Integer recoItemPosition;
        private String recoItemType;
        private String adTakeoffReason;
        private Long streamingSpeed;
        private String errorType;
        private Integer playerErrorCode;
        private PlayerErrorInfo playerErrorInfo;
        private Integer backendErrorCode;
        private BackendErrorInfo backendErrorInfo;
        private int selectionSource;
        private Integer algoId;
        private Float score;
        private CONTENT contentType;

        /**
         * Setters return the builder so calls can be chained, except the three recommendation
         * setters.
         */
        public Builder setContentType(CONTENT contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setVideoLength(int videoLength) {
            this.videoLength = videoLength;
            return this;
        }

        public Builder setErrorType(String string) {
            errorType = string;
            return this;
        }

        public Builder setLicenseId(String licenseId) {
            this.licenseId = licenseId;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setPlaceType(String placeType) {
            this.placeType = placeType;
            return this;
        }

        public Builder setPlaceValue(String placeValue) {
            this.placeValue = placeValue;
            return this;
        }

        public Builder setPortal(String portal) {
            this.portal = portal;
            return this;
        }

        public Builder setQuality(String quality) {
            this.quality = quality;
            return this;
        }

        public Builder setSellModel(String sellModel) {
            this.sellModel = sellModel;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setStatus(String status) {
            this.status = status;
            return this;
        }

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        /**
         * Returns void, so it cannot sit in a setter chain; call it as its own statement on the
         * builder.
         */
        public void setRecoItemPosition(Integer recoItemPosition) {
            this.recoItemPosition = recoItemPosition;
        }

        /**
         * Also returns void, like setRecoItemPosition.
         */
        public void setRecoItemType(String recoItemType) {
            this.recoItemType = recoItemType;
        }

        /**
         * Also returns void; the value is copied into the hit by build().
         */
        public void setRecoListId(String recoListId) {
            this.recoListId = recoListId;
        }

        /**
         * Needed in practice: RedEventsHandler.sendHit dereferences the event type.
         */
        public Builder setEventType(EVENT eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder setAppSessionId(String appSessionId) {
            this.appSessionId = appSessionId;
            return this;
        }

        public Builder setPlayerErrorCode(Integer integer) {
            this.playerErrorCode = integer;
            return this;
        }

        /**
         * Accepts null to clear a previously set duration.
         */
        public Builder setPlayingDuration(Integer playingDuration) {
            this.playingDuration = playingDuration;
            return this;
        }

        public Builder setScore(Float score) {
            this.score = score;
            return this;
        }

        public Builder setBackendErrorCode(Integer integer) {
            this.backendErrorCode = integer;
            return this;
        }

        /**
         * Primitive argument, so the builder has no way to mark the selection source as absent.
         */
        public Builder setSelectionSource(int selectionSource) {
            this.selectionSource = selectionSource;
            return this;
        }

        public Builder setAlgoId(Integer algoId) {
            this.algoId = algoId;
            return this;
        }

        public Builder setAdTakeoffReason(String adTakeoffReason) {
            this.adTakeoffReason = adTakeoffReason;
            return this;
        }

        /**
         * Long, so speed values beyond the int range are kept.
         */
        public Builder setStreamingSpeed(Long streamingSpeed) {
            this.streamingSpeed = streamingSpeed;
            return this;
        }

        /**
         * Stores the reference, not a copy, so the hit and the caller share the info object.
         */
        public Builder setPlayerErrorInfo(PlayerErrorInfo playerErrorInfo) {
            this.playerErrorInfo = playerErrorInfo;
            return this;
        }

        /**
         * Shares the reference like setPlayerErrorInfo.
         */
        public Builder setBackendErrorInfo(BackendErrorInfo backendErrorInfo) {
            this.backendErrorInfo = backendErrorInfo;
            return this;
        }

        /**
         * Creates a new hit on every call and copies all 28 builder fields into it, so one builder
         * can produce several hits, each keeping the values current at its build.
         */
        public RedEventsHit build() {
            RedEventsHit hit = new RedEventsHit();
            // The order of these calls does not matter; each setter only assigns one field.
            hit.setEventType(eventType);
            hit.setLicenseId(licenseId);
            hit.setMediaId(mediaId);
            hit.setPlayingDuration(playingDuration);
            hit.setQuality(quality);
            hit.setVideoLength(videoLength);
            hit.setSellModel(sellModel);
            hit.setScore(score);
            hit.setContentType(contentType);
            hit.setSelectionSource(selectionSource);
            hit.setAlgoId(algoId);
            hit.setUserId(userId);
            hit.setSessionId(sessionId);
            hit.setPortal(portal);
            hit.setAppSessionId(appSessionId);
            hit.setStatus(status);
            hit.setPlaceType(placeType);
            hit.setPlaceValue(placeValue);
            hit.setRecoListId(recoListId);
            hit.setRecoItemPosition(recoItemPosition);
            hit.setRecoItemType(recoItemType);
            hit.setAdTakeoffReason(adTakeoffReason);
            hit.setStreamingSpeed(streamingSpeed);
            hit.setErrorType(errorType);
            hit.setPlayerErrorCode(playerErrorCode);
            hit.setPlayerErrorInfo(playerErrorInfo);
            hit.setBackendErrorCode(backendErrorCode);
            hit.setBackendErrorInfo(backendErrorInfo);
            return hit;
        }
    }

}
