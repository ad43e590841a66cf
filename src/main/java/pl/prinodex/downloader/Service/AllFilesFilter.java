/*
 * Declares an empty package-private class with no members or behavior.
 */
package pl.prinodex.downloader.Service;

class AllFilesFilter {
}
