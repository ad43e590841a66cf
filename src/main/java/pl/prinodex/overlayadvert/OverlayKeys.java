/*
 * Holds one string constant, KEY, for the overlay package.
 */
package pl.prinodex.overlayadvert;

class OverlayKeys {
    public static final String KEY = "YOUR_OVERLAY_KEY";
}
