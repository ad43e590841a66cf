/*
 * The two widget color themes that a configuration screen can select.
 */
package pl.quadetec.ipla.Widgets;

public enum IplaWidgetTheme {
    LIGHT,
    DARK
}
