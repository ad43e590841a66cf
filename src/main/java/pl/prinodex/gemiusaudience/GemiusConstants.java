/*
 * Holds a single fixed string constant in a package-private class.
 */
package pl.prinodex.gemiusaudience;

class GemiusConstants {
  public static final String hash = "1cfc203d4f500f22eba2486b5e6b1fdb";
}
