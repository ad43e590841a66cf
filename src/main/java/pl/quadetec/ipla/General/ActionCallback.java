/*
 * Callback interface with one no-argument method, onAction.
 */
package pl.quadetec.ipla.General;

public interface ActionCallback {
    void onAction();
}
