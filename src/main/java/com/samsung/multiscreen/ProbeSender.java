/*
 * Periodic task for MulticastDiscovery.start. On its first three runs, with sendCount at 0, 1 and
 * 2, it sends the discovery's probe packet. On the fourth run it shuts the discovery's executor
 * down. A failed send is logged and still counted.
 */
package com.samsung.multiscreen;

import android.util.Log;

import java.io.IOException;

class ProbeSender implements Runnable {

    final MulticastDiscovery service;

    private int sendCount;

    ProbeSender(MulticastDiscovery service) {
        this.service = service;
        this.sendCount = 0;
    }

    @Override
    public void run() {
        try {
            if (sendCount++ < 3)
                service.socket.send(service.probePacket);
            else
                service.executor.shutdown();
        } catch (IOException e) {
            Log.e(MulticastDiscovery.TAG, Log.getStackTraceString(e));
        }
    }
}
