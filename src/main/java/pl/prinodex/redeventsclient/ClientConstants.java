/*
 * Holds a single string constant, value, in a package-private class.
 */
package pl.prinodex.redeventsclient;

class ClientConstants {
    public static final String value = "c8f6060381b470767384b8cf1710eb9c";
}
