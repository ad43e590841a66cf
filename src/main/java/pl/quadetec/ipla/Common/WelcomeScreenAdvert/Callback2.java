/*
 * Declares a single callback, run, which takes no arguments and returns nothing.
 */
package pl.quadetec.ipla.Common.WelcomeScreenAdvert;

public interface Callback2 {

    public void run();
}
