package pl.prinodex.iplacast.SamsungCast;

import android.content.Context;
import android.util.Log;

import com.samsung.multiscreen.Ca;
import com.samsung.multiscreen.Ma;

import pl.prinodex.iplacast.CastDevice;
import pl.prinodex.iplacast.CastDeviceSearchListener;

/**
 * Forwards lost and found services to the listener, each wrapped in a fresh CastDevice. The
 * listener cannot use object identity to match a lost device to a found one.
 */
public class SamsungCastDeviceSearchManager implements Ca.b_2, Ca.c_2 {

    private static final String TAG = "SamsungCastDeviceSearchManager";

    private CastDeviceSearchListener listener = null;
    private Ca search;
    private Context context;

    public SamsungCastDeviceSearchManager(final Context context, final CastDeviceSearchListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void a(Ma service) {
        Log.d(TAG, "onLost Service = " + service.d());
        listener.onDeviceLost(new CastDevice(service));
    }

    @Override
    public void b(Ma service) {
        Log.d(TAG, "onFound Service = " + service.d());
        listener.onDeviceFound(new CastDevice(service));
    }

    /**
     * Any exception is only printed, so the listener gets no error. The casts pick the
     * registration overload for each listener interface.
     */
    public void startSearch() {
        try {
            this.search = Ma.a(context);
            this.search.a((Ca.b_2) this);
            this.search.a((Ca.c_2) this);
            this.search.f();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
