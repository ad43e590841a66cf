/*
 * Holds one package-private string constant, KEY_HASH, for this package.
 */
package pl.prinodex.pseudodrmcallback;

class DrmConstants {

    public static final String KEY_HASH = "<KEY_HASH_PLACEHOLDER>";
}
