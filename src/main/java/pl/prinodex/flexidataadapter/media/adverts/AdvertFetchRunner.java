/*
 * Runs every AdvertRequest of one fetch in parallel on a cached thread pool, waits for them, then
 * sorts the adverts they produced by ad type. It reports them in a single listener call made on
 * this runner's thread.
 */
package pl.prinodex.flexidataadapter.media.adverts;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import pl.prinodex.flexidataadapter.media.Advert;

class AdvertFetchRunner implements Runnable {

    final AdvertDownloader downloader;
    final AdvertDownloader.AdvertRequest[] tasks;
    final AdvertDownloader.AdvertListener listener;

    AdvertFetchRunner(AdvertDownloader downloader, AdvertDownloader.AdvertRequest[] tasks, AdvertDownloader.AdvertListener listener) {
        this.downloader = downloader;
        this.tasks = tasks;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            ExecutorService threadPool = Executors.newCachedThreadPool();
            for (AdvertDownloader.AdvertRequest task : tasks) {
                threadPool.execute(task);
            }
            threadPool.shutdown();
            // Waits at most ten seconds; results are collected as soon as the pool finishes or the
            // wait ends, whichever comes first, and an interrupt skips straight to collection.
            threadPool.awaitTermination(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        List<Advert> videoAdverts = new ArrayList<>();
        List<Advert> overlayAdverts = new ArrayList<>();
        Advert swirlyAdvert = null;

        for (AdvertDownloader.AdvertRequest task : tasks) {
            if (task.getAdverts() != null) {
                for (Advert advert : task.getAdverts()) {
                    if (advert == null)
                        continue;
                    // VIDEO and OVERLAY adverts accumulate in task order, while each SWIRLY match
                    // overwrites the previous one, so only the last swirly advert found is
                    // reported; types with no case here are dropped.
                    switch (advert.adType) {
                        case VIDEO:
                            videoAdverts.add(advert);
                            break;
                        case OVERLAY:
                            overlayAdverts.add(advert);
                            break;
                        case SWIRLY:
                            swirlyAdvert = advert;
                            break;
                    }
                }

            }
        }
        listener.onAdvertsLoaded(videoAdverts, overlayAdverts, swirlyAdvert);
    }
}
