/*
 * Fills a DownloaderPackage from the attributes of one element of a saved package description.
 * Three dates, the fake size, the file name, the package id, quality, a status code and a path go
 * into the package and its downloadData. Most attributes are applied only when present. The file
 * name and id are written every time.
 */
package pl.prinodex.downloader;

import android.net.Uri;
import android.sax.StartElementListener;
import android.util.Log;

import org.xml.sax.Attributes;

import pl.prinodex.downloader.Utils.DownloaderUtils;

class PackageAttributesParser implements StartElementListener {
    final DownloaderPackage downloaderPackage;
    PackageAttributesParser(DownloaderPackage dp){
        this.downloaderPackage = dp;
    }

    @Override
    public void start(Attributes attributes) {
        // A value that is not a valid long makes parseLong throw, and the exception is dropped, so
        // the field keeps its earlier value. The same holds for the three numeric attributes
        // below.
        String value = attributes.getValue(DownloaderUtils.ATTRIBUTES.ATTR_DATE_LAST_MODIFIED);
        if (value != null) {
            try {
                this.downloaderPackage.downloadData.setDateLastModified(Long.parseLong(value));
            } catch (Exception ignored) {
            }
        }

        value = attributes.getValue(DownloaderUtils.ATTRIBUTES.ATTR_DATE_ADDED);
        if (value != null) {
            try {
                this.downloaderPackage.downloadData.setDateAdded(Long.parseLong(value));
            } catch (Exception ignored) {
            }
        }

        value = attributes.getValue(DownloaderUtils.ATTRIBUTES.ATTR_DATE_LAST_EVENT);
        if (value != null) {
            try {
                this.downloaderPackage.downloadData.setDateLastEvent(Long.parseLong(value));
            } catch (Exception ignored) {
            }
        }

        value = attributes.getValue(DownloaderUtils.ATTRIBUTES.ATTR_FAKE_SIZE);
        if (value != null) {
            try {
                this.downloaderPackage.downloadData.setFakeSize(Long.parseLong(value));
            } catch (Exception ignored) {
            }
        }

        // Both values are percent-decoded with Uri.decode, so a stored a%20b becomes "a b".
        this.downloaderPackage.fileName = Uri.decode(attributes.getValue(DownloaderUtils.ATTRIBUTES.ATTR_FILE));
        this.downloaderPackage.downloadData.setPackageId(Uri.decode(attributes.getValue(DownloaderUtils.ATTRIBUTES.ATTR_ID)));

        String tempQuality = attributes.getValue(DownloaderUtils.ATTRIBUTES.ATTR_QUALITY);
        if (tempQuality != null) {
            try {
                // A quality the setter rejects is skipped. It is reported only when the package
                // has logging enabled.
                this.downloaderPackage.downloadData.setQuality(tempQuality);
            } catch (Exception ignored) {
                if(this.downloaderPackage.loggingEnabled) {
                    Log.e(this.downloaderPackage.logTag, "SavedQuality missing");
                }
            }
        }

        // Map the stored status name to its numeric status
        value = attributes.getValue(DownloaderUtils.ATTRIBUTES.ATTR_STATUS);
        // For example, a stored PAUSED gives 1 and FINISHED gives 6. Any name outside the six
        // checked ones falls through to 5.
        if(value != null){
            if (value.equals(DownloaderUtils.ERROR)) {
                this.downloaderPackage.downloadData.setStatus(4);
            } else if (value.equals(DownloaderUtils.PAUSED)) {
                this.downloaderPackage.downloadData.setStatus(1);
            } else if (value.equals(DownloaderUtils.REMOVE)) {
                this.downloaderPackage.downloadData.setStatus(3);
            } else if (value.equals(DownloaderUtils.RUNNING)) {
                this.downloaderPackage.downloadData.setStatus(0);
            } else if (value.equals(DownloaderUtils.STOPPED)) {
                this.downloaderPackage.downloadData.setStatus(2);
            } else if (value.equals(DownloaderUtils.FINISHED)) {
                this.downloaderPackage.downloadData.setStatus(6);
            } else {
                this.downloaderPackage.downloadData.setStatus(5);
            }

        }
        value = attributes.getValue(DownloaderUtils.ATTRIBUTES.ATTR_PACKAGE_PATH);

        // Without a path attribute, the package keeps whatever path it had.
        if(value!=null) {
            this.downloaderPackage.downloadData.setPath(value);
        }
    }
}
