/*
 * Keeps a PlusSmsReceiver registered for incoming SMS for a limited time. Each start unregisters
 * the previous receiver, registers a new one and queues a StopReceiverTask on the main thread that
 * unregisters it five minutes later. Destroying the service unregisters it as well.
 */
package pl.quadetec.ipla.Utils.Plus;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import pl.quadetec.ipla.Utils.AppUtils;

public class PlusSmsReceiverService extends Service {
    /**
     * The receiver that is currently registered; each start replaces it, and stopReceiver reads
     * it.
     */
    PlusSmsReceiver receiver;

    @Override
    public IBinder onBind(Intent arg0) {
        // Binding is not supported, so the service is driven only through start commands.
        return null;
    }

    @Override
    public void onDestroy() {
        stopReceiver();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Drops the receiver from an earlier start before a fresh one is registered.
            stopReceiver();
            receiver = new PlusSmsReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.provider.Telephony.SMS_RECEIVED");
            registerReceiver(receiver, filter);

            Handler handler = new Handler(Looper.getMainLooper());
            // 5000 * 60 ms is 300000 ms. Tasks from earlier starts stay queued and unregister
            // whichever receiver is current when they run.
            handler.postDelayed(new StopReceiverTask(this), 5000 * 60);  //wylacz odbieranie sms po 5.0 minutach
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException("PlusSmsReceiverService", e);
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    /**
     * Exceptions are swallowed because unregisterReceiver throws when the receiver is not
     * currently registered, which happens on repeated stops.
     */
    final void stopReceiver() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
        }
    }
}
