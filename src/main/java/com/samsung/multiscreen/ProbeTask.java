/*
 * Self-cancelling probe for startMulticastResolver. It sends the discover packet on its first
 * three runs, then cancels its own future, leaving the executor running for other tasks.
 */
package com.samsung.multiscreen;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.MulticastSocket;
import java.util.concurrent.ScheduledFuture;

final class ProbeTask implements MulticastDiscovery.ScheduledTask {
    final MulticastSocket socket;
    final DatagramPacket packet;

    private ScheduledFuture<?> future;

    private int sendCount;

    ProbeTask(MulticastSocket socket, DatagramPacket packet) {
        this.socket = socket;
        this.packet = packet;
        this.sendCount = 0;
    }

    @Override
    public void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    @Override
    public void run() {
        try {
            // With a 100 ms delay and a 1000 ms period, packets go at about 100, 1100 and 2100 ms,
            // and the cancel comes at 3100 ms. A failed send still counts.
            if (sendCount++ < 3)
                socket.send(packet);
            else
                future.cancel(false);
        } catch (IOException e) {
            Log.e(MulticastDiscovery.TAG, Log.getStackTraceString(e));
        }
    }
}
