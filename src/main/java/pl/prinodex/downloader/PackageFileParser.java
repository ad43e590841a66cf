/*
 * Adds one file to a DownloaderPackage for each element it is told about, keeping the file data in
 * downloadData and the package's files list in step.
 */
package pl.prinodex.downloader;

import android.sax.StartElementListener;

import org.xml.sax.Attributes;

class PackageFileParser implements StartElementListener {
    final DownloaderPackage downloaderPackage;
    PackageFileParser(DownloaderPackage dp){
        this.downloaderPackage = dp;
    }

    @Override
    public void start(Attributes attributes) {
        // The index is the file count before this add, so the first file gets 0 and the next gets
        // 1.
        GenericDownloaderFile downloaderFile = DownloaderFileFactory.createFile(this.downloaderPackage.downloadData.getPackageId(), this.downloaderPackage.files.size(), attributes);
        this.downloaderPackage.downloadData.addFileData(downloaderFile.getFileData());
        this.downloaderPackage.files.add(downloaderFile);
    }
}
