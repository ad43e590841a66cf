/*
 * Holds a single string constant, KEY, in a package-private class.
 */
package pl.prinodex.gemiusprismclient;

class GemiusPrismKeys {
	public static final String KEY = "YOUR_GEMIUS_KEY";

}
