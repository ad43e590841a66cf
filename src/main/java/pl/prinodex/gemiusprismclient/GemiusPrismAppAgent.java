package pl.prinodex.gemiusprismclient;

import android.content.Context;

/**
 * Application-wide part of Gemius Prism: the database of stored hits, shared by every client,
 * and the listener told when the measured session is released.
 */
public class GemiusPrismAppAgent {

    /**
     * Told when the measured session ends (e.g. the app goes to the background).
     */
    public interface ReleaseListener {
        void onRelease();
    }

    private GemiusPrismDatabaseHandler databaseHandler;
    private ReleaseListener releaseListener;

    public void initDatabaseHandler(Context context) {
        if (databaseHandler == null) {
            databaseHandler = new GemiusPrismDatabaseHandler(context.getApplicationContext());
        }
    }

    public GemiusPrismDatabaseHandler getDatabaseHandler() {
        return databaseHandler;
    }

    public ReleaseListener getReleaseListener() {
        return releaseListener;
    }

    public void setReleaseListener(ReleaseListener releaseListener) {
        this.releaseListener = releaseListener;
    }

    /**
     * Forgets the listener; the stored hits stay.
     */
    public void reset() {
        releaseListener = null;
    }
}
