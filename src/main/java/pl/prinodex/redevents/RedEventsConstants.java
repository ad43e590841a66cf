/*
 * Holds a single string constant, value, in a package-private class.
 */
package pl.prinodex.redevents;

class RedEventsConstants {
    public static final String value = "89a768f2e81651a9b179d7ee7c8b458b";
}
