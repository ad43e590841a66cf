/*
 * Receives the resolved subtitle address from the redirector and starts a new thread that copies
 * it into the target file; redirect errors are ignored.
 */
package app.subtitles;

import java.io.File;

import pl.quadetec.subtitles.Utils.UrlRedirector;

final class DownloadUrlCallback implements UrlRedirector.Listener {
    final  File file;
    DownloadUrlCallback(File file) {


        this.file = file;
    }
    @Override
    public void onRedirected(String url) {
        Thread t = new Thread(new SaveToFileTask(this, url));
        t.start();

    }

    @Override
    public void onError(String error) {
    }
}
