/*
 * Declares an empty public class with no fields or methods.
 */
package pl.quadetec.ipla.General.session;

public class Placeholder {
}
