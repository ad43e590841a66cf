/*
 * Adds one DownloadedSubtitle, built from the element's attributes, to the package's subtitle list
 * each time a matching element starts, so subtitles keep document order.
 */
package pl.prinodex.downloader;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

class PackageSubtitleParser implements StartElementListener {
    final DownloaderPackage downloaderPackage;
    PackageSubtitleParser(DownloaderPackage dp){
        this.downloaderPackage = dp;
    }

    @Override
    public void start(Attributes attributes) {
        DownloadedSubtitle downloadedSubtitle = new DownloadedSubtitle(attributes);
        this.downloaderPackage.subtitles.add(downloadedSubtitle);
    }
}
