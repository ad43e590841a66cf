/*
 * Holds a fixed hash string as the package-private constant HASH.
 */
package pl.prinodex.flexistats;

class FlexistatsHashes {

    public final static String HASH = "4bcd54aa3bf302f813a22c0f15a9d36d";
}
