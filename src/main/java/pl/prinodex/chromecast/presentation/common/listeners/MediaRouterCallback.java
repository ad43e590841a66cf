/*
 * Adapter that turns a route selection callback into a ChromecastDevice built from the router and
 * the selected route, then hands it to a single listener; the cast manager registers itself as
 * that listener.
 */
package pl.prinodex.chromecast.presentation.common.listeners;

import android.util.Log;

import b.x.b.k_2;

import pl.prinodex.chromecast.presentation.common.model.ChromecastDevice;

public class MediaRouterCallback extends k_2.a_2 {

    public static final String TAG = "MediaRouterCallback";

    public OnDeviceSelectedListener listener;

    public MediaRouterCallback(OnDeviceSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRouteSelected(k_2 router, k_2.g_2 route) {
        Log.d(TAG, "onRouteSelected");
        listener.onDeviceSelected(new ChromecastDevice(router, route));
    }

    public interface OnDeviceSelectedListener {
        void onDeviceSelected(ChromecastDevice device);
    }
}
