/*
 * Takes a redirector's resolved URL and starts a new thread that downloads it into targetFile.
 * Failed redirects do nothing.
 */
package pl.prinodex.downloader;

import java.io.File;

import pl.prinodex.downloader.Utils.UrlRedirector;

final class RedirectFileHandler implements UrlRedirector.RedirectorInterface {
  final File targetFile;

  RedirectFileHandler(File targetFile) {
    this.targetFile = targetFile;
  }

  @Override
  public void onRedirected(String url) {
    FileDownloadTask task = new FileDownloadTask(this, url);
    new Thread(task).start();
  }

  @Override
  public void onRedirectFailed(String url) {

  }
}
