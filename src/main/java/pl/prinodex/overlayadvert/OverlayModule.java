/*
 * Shows image ads as an overlay at playback positions. setOverlayAdverts keeps the valid ads, and
 * each setFlag call runs processAdverts. processAdverts picks an ad whose offset has passed,
 * checks over the network that its URL serves an image, and hands a bottom-centered OverlayView to
 * the host through onViewAttached. The view's timer later marks the ad SHOWN and, through
 * OverlayModuleCallback, has the host detach it; a later pass then drops the ad from the list.
 */
package pl.prinodex.overlayadvert;

import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import pl.prinodex.custommodule.CustomModule;
import pl.prinodex.flexidata.sources.Ad;

public class OverlayModule implements CustomModule {
    private Context context;
    CustomEventListener listener;
    OverlayView view; // TODO: czy przechowywanie jest konieczne? jak nie, dajemy local
    private List<Ad> adverts;
    /**
     * Overlay width as a percentage of the host width, so 25 means 25%; 0 makes the view use the
     * ad's own pixel size.
     */
    private float percentOfScreenWidth = 0.0F;
    int width;
    int height;

    public OverlayModule(Context context) {
        this.context = context;
    }

    @Override
    public void setListener(CustomEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void setActionListener(ModuleActionListener listener) {

    }

    @Override
    public void setExternalListener(ExternalEventListener listener) {

    }

    @Override
    public void setTitle(String title) {
        // not used
    }

    /**
     * A null list leaves any previous list in place. Otherwise the list is replaced by a new one
     * holding only ads whose isValid is true, so later removals never touch the caller's list.
     */
    public void setOverlayAdverts(List<Ad> adverts) {
        if (adverts == null)
            return;
        this.adverts = new ArrayList<>();
        for (Ad ad : adverts) {
            if (ad.isValid())
                this.adverts.add(ad);
        }
    }

    public void setPercentOfScreenWidth(float percent) {
        percentOfScreenWidth = percent;
    }

    /**
     * The extension test ignores case, so "a.PNG" passes, while "a.jpeg" returns false without any
     * network call. Passing ads are checked by CheckImageContentTypeTask, and get() blocks the
     * calling thread until that request ends; any exception, interruption included, yields false.
     */
    private boolean isImageAd(Ad ad) {
        if (ad != null && ad.getImageSource() != null && (ad.getImageSource().toLowerCase().endsWith("jpg") || ad.getImageSource().toLowerCase().endsWith("png") || ad.getImageSource().toLowerCase().endsWith("gif"))) {
            try {
                CheckImageContentTypeTask task = new CheckImageContentTypeTask();
                AsyncTask<Ad, Void, Boolean> exec = task.execute(ad);
                return exec.get();
            }
            catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    @Override
    public void setFlag(int flag, boolean value) {
        processAdverts(flag);
    }

    @Override
    public void setVisible(boolean value) {

    }

    @Override
    public void show() {
        // not used
    }

    @Override
    public void hide() {
        // not used
    }

    @Override
    public void release() {
        // not used
    }

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Walks the ads in list order and looks only at those whose offset is below progress. The
     * first WAIT ad is shown and set ON_AIR, and an ON_AIR ad ends the pass. SHOWN ads are
     * skipped, but the index of the last one seen is removed after the loop, one per call, so the
     * list is not changed mid-iteration. Example: offsets 5 (SHOWN) and 30 (WAIT) with progress 10
     * remove only the first ad.
     */
    private void processAdverts(int progress) {
        if (adverts == null)
            return;

        // jezeli jakas reklama juz jest na ekranie
        if (listener.getState().playbackState == PLAYBACK_STATE.ADVERT)
            return;

        int idx = -1;
        for (Ad ad : adverts)  {
            if (ad.getOffset() < progress) {
                switch (ad.getState()) {
                    case WAIT:
                        showAdvert(ad);
                        ad.setState(Ad.STATE.ON_AIR);
                        return;

                    case ON_AIR:
                        return;

                    case SHOWN:
                        idx = adverts.indexOf(ad);
                        continue;
                }
            }
        }

        if (idx != -1)
            adverts.remove(idx);
    }

    private void showAdvert(Ad ad) {
        if (!isImageAd(ad)) {
            adverts.remove(adverts.indexOf(ad));
            return;
        }

        view = new OverlayView(context, ad, percentOfScreenWidth, new OverlayModuleCallback(this));
        if (view.getParent() == null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            view.setLayoutParams(params);
            view.reportEmission();
            listener.onViewAttached(view);
        }
    }

    /**
     * Requests the ad's image URL and returns true only when the Content-Type header starts with
     * "image/". A missing header makes startsWith throw, and the last catch turns that into false.
     * HTTP connections are disconnected in every case.
     */
    public class CheckImageContentTypeTask extends AsyncTask<Ad, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Ad... ads) {
            URLConnection connection = null;
            try {
                URL url = new URL(ads[0].getImageSource());
                connection = url.openConnection();
                String contentType = connection.getHeaderField("Content-Type");
                boolean image = contentType.startsWith("image/");
                if (image)
                    return true;
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection instanceof HttpURLConnection)
                    ((HttpURLConnection) connection).disconnect();
            }
            return false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }
    }
}
