/*
 * Declares a single no-argument callback for signalling that a load has completed.
 */
package pl.quadetec.ipla.General.loaders;

public interface LoadCompleteListener {
    public void onLoadComplete();
}
