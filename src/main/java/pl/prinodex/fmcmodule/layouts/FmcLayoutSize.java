package pl.prinodex.fmcmodule.layouts;

/**
 * Supplies the current size of the player area that FMC layouts are placed in.
 */
public interface FmcLayoutSize {
    /**
     * Width and height in pixels.
     */
    int[] getCurrentSize();
}
