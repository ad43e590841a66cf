/*
 * Supported aspect ratios, each with a display label and its width and height terms; GuiHelpers
 * looks values up by label, ignoring case.
 */
package pl.prinodex.flexigui.utils;

public enum ASPECT {
    A18X9("18x9", 18, 9),
    A16X9("16x9", 16, 9),
    A4X3("4x3", 4, 3);

    String label;
    int x;
    int y;

    ASPECT(String label, int x, int y) {
        this.label = label;
        this.x = x;
        this.y = y;
    }

    public String getName() {
        return label;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
