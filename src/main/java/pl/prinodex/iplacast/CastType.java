/*
 * The two cast protocols a CastDevice can wrap, selecting which field it fills.
 */
package pl.prinodex.iplacast;

public enum CastType {
    SAMSUNG_CAST,

    CHROMECAST
}
