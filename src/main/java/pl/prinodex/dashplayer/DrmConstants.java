package pl.prinodex.dashplayer;

/**
 * Constans for drm library.
 */
class DrmConstants {

    /**
     * The class is package-private, so only this package can reach this key.
     */
    public static final String drmKey = "YOUR_DRM_KEY";
}
