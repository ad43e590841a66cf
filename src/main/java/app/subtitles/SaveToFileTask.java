/*
 * Runs on its own thread. It opens the resolved address as a stream and hands it to
 * SubtitleManager.writeStreamToFile for the callback's file, and only logs any failure.
 */
package app.subtitles;

import android.util.Log;

import java.io.InputStream;
import java.net.URL;

class SaveToFileTask implements Runnable {

        final DownloadUrlCallback owner;
        final String url;
        SaveToFileTask(DownloadUrlCallback owner, String url) {

            this.owner = owner;
            this.url = url;
        }
        @Override
        public void run() {
            try {


                String finalUrl = url;
                if(url.startsWith("/"))
                    finalUrl = "file://" + url;




                InputStream is = new URL(finalUrl).openStream();
                SubtitleManager.writeStreamToFile(is, owner.file);
            } catch (Exception e) {
                Log.d("SubtitleManager", "SaveToFile Error, ", e);
            }
        }
    }
