package pl.quadetec.ipla.lgdualscreen;

/**
 * The places of the app a paired LG second screen is told about.
 */
public enum LgPlaceType {
    DEFAULT_PROFILE
}
