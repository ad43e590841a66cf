/*
 * Final step of the license path: when StreamResolver reports a non-null URL, it runs
 * DownloadPreparer with the task's activity, package, chosen stream URL and the resolved URL. A
 * null URL, a redirect or an error ends the flow with no download and no message.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import pl.quadetec.ipla.Downloader.StreamResolver;
import pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloadPreparer;

class StreamResolverCallback2 implements StreamResolver.Listener {

    final LicenseReadyListener task;

    StreamResolverCallback2(LicenseReadyListener task) {
        this.task = task;
    }

    @Override
    public void onPlayerReady(String resolvedUrl) {
        if (resolvedUrl != null)
            new DownloadPreparer(task.task.controller.activity, task.task.packageItem, task.task.streamUrl, resolvedUrl).execute();
    }

    @Override
    public void onRedirect(String resolvedUrl, Integer result) {
    }

    @Override
    public void onError(String error) {
    }
}
