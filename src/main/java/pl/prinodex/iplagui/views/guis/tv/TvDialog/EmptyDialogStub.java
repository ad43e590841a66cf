/*
 * Declares an empty package-private class with no fields or methods.
 */
package pl.prinodex.iplagui.views.guis.tv.TvDialog;

class EmptyDialogStub {
}
