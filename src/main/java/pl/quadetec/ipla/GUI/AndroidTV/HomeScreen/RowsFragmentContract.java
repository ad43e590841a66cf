package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

/**
 * RowsFragmentContract methods are required for other classes which are responsible for Rows Fragment actions.
 */
public interface RowsFragmentContract {
    boolean isContentLoaded();
    void reloadContent();
    void clearContent();
}
