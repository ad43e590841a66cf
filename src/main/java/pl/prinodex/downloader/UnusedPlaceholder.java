/*
 * Declares an empty package-private class with no fields or methods.
 */
package pl.prinodex.downloader;

class UnusedPlaceholder {
}
