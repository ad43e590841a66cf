package pl.quadetec.ipla.Utils.Plus;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import pl.quadetec.ipla.GUI.MainActivity;
import pl.quadetec.ipla.R;

public class PlusNotification extends Service {

    PlusSmsReceiver smsReceiver;

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        smsReceiver = new PlusSmsReceiver();
        showForegroundNotification();

        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        hideNotification();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    private void showForegroundNotification() {
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this)
                        .setContentIntent(contentIntent)
                        .setSmallIcon(R.drawable.ipla_app_icon)
                        .setWhen(System.currentTimeMillis())
                        .setOngoing(true)
                        .setContentTitle((CharSequence) "IPLA")
                        .setContentText((CharSequence) "Oczekiwanie na token");

        Notification notification = notificationBuilder.build();

        startForeground(999, notification);

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, filter);

        // Stop waiting for the token after 10 minutes
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    hideNotification();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }, 60 * 10 * 1000);
    }

    private void hideNotification() {
        try {
            unregisterReceiver(smsReceiver);
            stopForeground(true);
        } catch (Exception ex) {
        }
    }
}
