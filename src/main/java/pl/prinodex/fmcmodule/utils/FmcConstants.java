/*
 * Holds a single fixed string constant in a package-private class.
 */
package pl.prinodex.fmcmodule.utils;

class FmcConstants {
  public static final String hash = "66e99707f0182d2af623677cc4b8ff60";
}
