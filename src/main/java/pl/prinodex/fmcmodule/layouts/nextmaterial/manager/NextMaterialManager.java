/*
 * Control surface for the next-material countdown: start, stop and whether the card is showing.
 */
package pl.prinodex.fmcmodule.layouts.nextmaterial.manager;

public interface NextMaterialManager {

    void start();
    void stop();
    boolean isShowing();
}
