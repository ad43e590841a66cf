/*
 * Declares an empty package-private class with no fields or methods.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

class Placeholder {
}
