/*
 * Turns service discovery callbacks into CastDevice notifications for the listener given at
 * construction. startSearch stops any earlier search, gets a new one from Service.search,
 * registers this object for both found and lost callbacks, and starts it. Each callback wraps its
 * Service in a new CastDevice before passing it on.
 */
package pl.prinodex.iplacast.SamsungCast;

import android.content.Context;
import android.util.Log;

import com.samsung.multiscreen.Search;
import com.samsung.multiscreen.Service;

import pl.prinodex.iplacast.CastDevice;
import pl.prinodex.iplacast.CastDeviceSearchListener;

public class SamsungCastDeviceSearchManager implements Search.OnServiceFoundListener, Search.OnServiceLostListener {

    private static final String TAG = "SamsungCastDeviceSearchManager";

    private CastDeviceSearchListener listener = null;
    private Search search;
    private Context context;

    public SamsungCastDeviceSearchManager(final Context context, final CastDeviceSearchListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onLost(Service service) {
        Log.d(TAG, "onLost Service = " + service.getName());
        // A new CastDevice is built on every callback, so the found and lost notices for one
        // service carry separate objects.
        listener.onDeviceLost(new CastDevice(service));
    }

    @Override
    public void onFound(Service service) {
        Log.d(TAG, "onFound Service = " + service.getName());
        listener.onDeviceFound(new CastDevice(service));
    }

    public void startSearch() {
        try {
            // The earlier search is stopped first so that only one search reports to the listener.
            if (this.search != null) {
                this.search.stop();
            }
            this.search = Service.search(context);
            this.search.setOnServiceFoundListener(this);
            this.search.setOnServiceLostListener(this);
            this.search.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
