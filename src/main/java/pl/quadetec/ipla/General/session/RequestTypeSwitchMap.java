/*
 * Declares an empty package-private class with no members.
 */
package pl.quadetec.ipla.General.session;

class RequestTypeSwitchMap {
}
