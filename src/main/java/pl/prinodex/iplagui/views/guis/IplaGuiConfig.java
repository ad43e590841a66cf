/*
 * Bounds for a scale factor, from 0.5 up to 5.0.
 */
package pl.prinodex.iplagui.views.guis;

public class IplaGuiConfig {

    public static final double MAX_SCALE = 5.0;
    public static final double MIN_SCALE = 0.5;
}
