/*
 * Holds a fixed hash string as the package-private constant HASH.
 */
package pl.prinodex.flexireportbuilder;

class BuildHashes {

    public final static String HASH = "05fd382dd7f51e90a007b264455bb739";
}
