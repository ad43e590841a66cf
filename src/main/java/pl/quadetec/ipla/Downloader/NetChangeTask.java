/*
 * Handles one connectivity broadcast off the receiver's thread and ignores every action except
 * CONNECTIVITY_ACTION. When a connected Wi-Fi, Ethernet or mobile network is reported, it starts a
 * further thread to resume downloads. Wi-Fi/Ethernet and mobile use separate task classes, but
 * both call the same resumeDownloads(). Every Throwable is swallowed and is logged only when the
 * receiver's debug flag is on.
 */
package pl.quadetec.ipla.Downloader;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import pl.quadetec.ipla.Common.DebugLog;

class NetChangeTask implements Runnable {
    final DownloaderNetChange owner;
    final Intent intent;
    NetChangeTask(DownloaderNetChange owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            // A null intent or an intent without an action is dropped silently.
            if (intent == null || intent.getAction() == null) {
                return;
            }

			if (DownloaderNetChange.isDebugEnabled()) {
				DebugLog.verbose(DownloaderNetChange.TAG, "przyszedl intent : " + intent.getAction());
			}

            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
	            try {
					// When the extra reports no connectivity nothing happens, and downloads are
					// not paused here.
					if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
						if (DownloaderNetChange.isDebugEnabled()) {
							DebugLog.verbose(DownloaderNetChange.TAG, "DOSTePNA SIEc BRAK");
						}
						// Brak sieci
					} else {
						// Pobranie interesujacych info o polaczeniu
						NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
						// The network must be fully connected, not just connecting. Any network
						// type other than the three checked below falls through and resumes
						// nothing.
						if (networkInfo != null && networkInfo.isConnectedOrConnecting() && networkInfo.isConnected()) {
							// Interesuje mnie siec Ethernet (9) lub Wifi (1)
							if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI || networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET) {
								if (DownloaderNetChange.isDebugEnabled()) {
									DebugLog.verbose(DownloaderNetChange.TAG, "DOSTePNA SIEc WIFI");
								}
								new Thread(new WifiResumeTask(this)).start();

							} else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
								if (DownloaderNetChange.isDebugEnabled()) {
									DebugLog.verbose(DownloaderNetChange.TAG, "DOSTePNA SIEc MOBILE");
								}
								new Thread(new MobileResumeTask(this)).start();
							}
						}
					}
				} catch (Throwable e) {
					if (DownloaderNetChange.isDebugEnabled()) {
						DebugLog.verbose(DownloaderNetChange.TAG, "ERROR ", e);
					}
				}
            }
        } catch (Throwable e) {
            if (DownloaderNetChange.isDebugEnabled()) {
                DebugLog.verbose(DownloaderNetChange.TAG, "ERROR ", e);
            }
        }
    }
}
