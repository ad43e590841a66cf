/*
 * Holds one fixed checksum string for use within this package.
 */
package pl.prinodex.custommodule;

class ModuleConstants {
    
    public static final String checksum = "e92f04488463696f502fcff0e68ff5d3";

}
