package pl.quadetec.ipla.GUI.AndroidTV.dialogs;

/**
 * Common interface for views that refresh their information periodically.
 */
public interface Refreshable {
    /**
     * Start refreshing.
     */
    void start();

    /**
     * Stop refreshing.
     */
    void stop();
}
