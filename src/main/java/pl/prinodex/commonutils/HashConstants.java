package pl.prinodex.commonutils;

/**
 * Package-private, so only classes in pl.prinodex.commonutils can read KEY.
 */
class HashConstants {
  public static final String KEY="YOUR_KEY_HERE";
}
