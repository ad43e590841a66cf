/*
 * Empty package-private class with no fields or methods.
 */
package pl.quadetec.ipla.GUI.CustomViews.TvDialog;

class TvDialogStub {
}
