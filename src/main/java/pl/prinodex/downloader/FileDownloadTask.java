/*
 * Runnable that copies a URL's content into the handler's target file. A leading slash makes the
 * URL a local file path, and failures are only printed.
 */
package pl.prinodex.downloader;

import java.net.URL;

class FileDownloadTask implements Runnable {
  final RedirectFileHandler redirectHandler;
  final String url;

  FileDownloadTask(RedirectFileHandler redirectHandler, String url) {
    this.redirectHandler = redirectHandler;
    this.url = url;
  }

  @Override
  public void run() {
    try {
      CPDownloadExtraData.copyStreamToFile(
          new URL(
              url.startsWith("/") ? "file://" + url : url
          ).openStream(),
          redirectHandler.targetFile);
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
}
