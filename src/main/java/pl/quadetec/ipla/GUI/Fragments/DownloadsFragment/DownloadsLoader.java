/*
 * Loads the download manager's package lists on a background thread and hands one combined list to
 * a LoadCallback on the main thread. Unfinished downloads come first unless skipNotFinished is
 * set, then finished ones, each group reversed, e.g. unfinished [A, B] and finished [C, D] give
 * [B, A, D, C].
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pl.prinodex.downloader.DownloaderPackage;
import pl.quadetec.ipla.General.IplaProcess;

public class DownloadsLoader extends AsyncTask<Void, Void, Boolean> {
    private List<DownloaderPackage> downloads;
    private LoadCallback callback;
    /**
     * When true, only finished downloads are loaded.
     */
    private boolean skipNotFinished;

    public DownloadsLoader(LoadCallback callback, boolean skipNotFinished) {
        this.callback = callback;
        this.skipNotFinished = skipNotFinished;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            loadDownloads();
            // A null result means loadDownloads hit an exception, and it is reported as failure.
            return downloads != null;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Without a callback the result is discarded.
        if (callback == null) {
            return;
        }

        if (success) {
            callback.onLoadSucceeded(downloads);
        } else {
            callback.onLoadFailed();
        }
    }

    private void loadDownloads() {
        // Reset first and assigned only at the end, so an exception part way through leaves null
        // rather than a partial list.
        downloads = null;
        try {
            ArrayList<DownloaderPackage> finished;
            ArrayList<DownloaderPackage> notFinished;

            List<DownloaderPackage> allDownloads = new ArrayList<>();

            if (!skipNotFinished) {
                notFinished = IplaProcess.getInstance().getDownloadManager().getNotFinishedDownloads();
                // A null list from the manager is skipped, so both lists being null still yields
                // an empty list and a successful load.
                if (notFinished != null) {
                    Collections.reverse(notFinished);

                    for (DownloaderPackage pkg : notFinished) {
                        allDownloads.add(pkg);
                    }
                }
            }

            finished = IplaProcess.getInstance().getDownloadManager().getFinishedDownloads();
            if (finished != null) {
                Collections.reverse(finished);

                for (DownloaderPackage pkg : finished) {
                    allDownloads.add(pkg);
                }
            }

            downloads = new ArrayList<>(allDownloads);
        } catch (Exception e) {
        }
    }

    public interface LoadCallback {
        void onLoadSucceeded(@android.support.annotation.NonNull List<DownloaderPackage> downloads);

        void onLoadFailed();
    }
}
