/*
 * Declares an empty package-private class with no members.
 */
package pl.quadetec.ipla.Utils;

class Placeholder
{

}
