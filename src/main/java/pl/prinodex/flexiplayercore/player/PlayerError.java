/*
 * Describes one failure by a kind from the Error enum, on top of the player, source and statistics
 * that PlayerData holds. Kind, stack trace and Widevine level are fixed when the object is built,
 * while the video URL and the advert flag are filled in afterwards through setters.
 */
package pl.prinodex.flexiplayercore.player;

/**
 * An error raised by a player or by the PlayerManager, with the stack trace and Widevine security
 * level of the device where the player knew them.
 */
public class PlayerError extends PlayerData {

    public enum Error {
        PLAYER_CREATION_FAILED, PLAYER_CREATION_FAILED_URL_NULL, PLAYER_CREATION_FAILED_EXTENSION_UNSUPPORTED,
        PLAYER_CREATION_FAILED_MEDIA_UNSUPPORTED, PLAYER_CREATION_FAILED_CREATION_TIMEOUT,
        PLAYER_CREATION_FAILED_NO_LISTENER, PLAYER_CREATION_FAILED_UA_NULL, PLAYER_CREATION_FAILED_URL_UNREACHABLE,
        PSEUDO_DRM_ERROR, NO_SUPPORTED_SOURCES, LICENSE_LIMIT_ERROR, ANDROID_INTERNAL_ERROR,
        DASH_LICENSE_KEY_EXPIRED_ERROR, DASH_MEDIACODEC_CRYPTO_ERROR, DASH_BEHIND_LIVE_WINDOW_ERROR,
        DASH_DECODER_INIT_ERROR, DASH_SOURCE_ERROR, DASH_RENDERER_ERROR, DASH_UNEXPECTED_ERROR,
        MP4_LICENSE_KEY_EXPIRED_ERROR, MP4_MEDIACODEC_CRYPTO_ERROR, MP4_BEHIND_LIVE_WINDOW_ERROR,
        MP4_DECODER_INIT_ERROR, MP4_SOURCE_ERROR, MP4_RENDERER_ERROR, MP4_UNEXPECTED_ERROR,
        OBTERIA_PLAYBACK_ERROR, OBTERIA_LICENSE_UPDATE_ERROR, OBTERIA_INTERNAL_ERROR, OBTERIA_DRM_ERROR,
        OBTERIA_CONNECTIVITY_ERROR;

        /**
         * Enum constants exist once, so this message is shared by every PlayerError of the same
         * kind rather than held per error.
         */
        private String errorMessage;

        /** A message from the licence server for this error kind (the last one set). */
        public String getErrorMessage() {
            return errorMessage;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }
    }

    private final Error error;
    private final StackTraceElement[] stackTrace;
    private final String widevineLevel;
    private String videoUrl;
    /**
     * False until setIsAd is called.
     */
    private boolean isAd;

    /**
     * The shorter constructors pass null for the stack trace and Widevine level they lack.
     */
    public PlayerError(Error error, GenericPlayer player) {
        this(error, player, null, null);
    }

    public PlayerError(Error error, GenericPlayer player, StackTraceElement[] stackTrace) {
        this(error, player, stackTrace, null);
    }

    public PlayerError(Error error, GenericPlayer player, StackTraceElement[] stackTrace, String widevineLevel) {
        super(player);
        this.error = error;
        this.stackTrace = stackTrace;
        this.widevineLevel = widevineLevel;
    }

    public Error getError() {
        return error;
    }

    /**
     * Returns the array it was given, not a copy, so a change made by a caller shows in every
     * later read.
     */
    public StackTraceElement[] getStackTrace() {
        return stackTrace;
    }

    public String getWidevineLevel() {
        return widevineLevel;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setIsAd(boolean isAd) {
        this.isAd = isAd;
    }

    /**
     * Shows only the kind, e.g. PlayerError{DASH_SOURCE_ERROR}; message, URL, advert flag and
     * stack trace are left out.
     */
    @Override
    public String toString() {
        return "PlayerError{" + error + "}";
    }
}
