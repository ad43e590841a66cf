/*
 * Holds TOKEN, one shared string constant for the classes in this package.
 */
package pl.prinodex.downloader;

class DownloaderConstants {
    public  static final String TOKEN = "YOUR_TOKEN";
}
