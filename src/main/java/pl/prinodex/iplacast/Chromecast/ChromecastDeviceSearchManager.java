package pl.prinodex.iplacast.Chromecast;

import android.content.Context;
import android.support.v7.media.MediaRouteSelector;
import android.support.v7.media.MediaRouter;
import android.util.Log;

import pl.prinodex.iplacast.CastDeviceSearchListener;

/**
 * Listens for MediaRouter route events after startSearch registers it. The route callbacks here
 * only log the route.
 */
public class ChromecastDeviceSearchManager extends MediaRouter.Callback {


    private static final String LOG_TAG = "ChromecastManager";


    private MediaRouter mediaRouter;
    private MediaRouteSelector routeSelector;
    private Context context;
    private CastDeviceSearchListener listener;


    public ChromecastDeviceSearchManager(Context context, CastDeviceSearchListener listener) {
        this.context = context;
        this.listener = listener;
    }


    /**
     * Logs the route and does nothing else with it.
     */
    @Override
    public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
        Log.d(LOG_TAG, "onRouteAdded CastDevice = " + route.toString());
    }

    @Override
    public void onRouteChanged(MediaRouter router, MediaRouter.RouteInfo route) {
        Log.d(LOG_TAG, "onRouteAdded CastDevice = " + route.toString());
    }

    @Override
    public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
        Log.d(LOG_TAG, "onRouteRemoved CastDevice = " + route.toString());
    }



    /**
     * Route callbacks arrive only after this runs. Any Throwable is printed and swallowed, so a
     * failed start leaves search off silently and may leave mediaRouter null.
     */
    public void startSearch(){
        try {
            // get the media router instance
            mediaRouter = MediaRouter.getInstance(context);
            // create the route selector
            // the route selector filters the routes by the given control categories
            routeSelector = new MediaRouteSelector.Builder()
     .addControlCategory("CC1AD845")
           .addControlCategory("com.google.android.gms.cast.CATEGORY_CAST")
           .build();

            // connect the selector to the router
            // the router will scan for devices, and results will arrive in the route callbacks
            mediaRouter.addCallback(routeSelector, this);


        } catch ( Throwable e) {
            e.printStackTrace();
                   }



    }


}
