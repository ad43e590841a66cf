/*
 * Timeout task for startMulticastResolver. It closes the resolver's socket, which ends
 * SidListener's receive loop, then posts a NotFoundRunnable that reports Not Found to the
 * callback.
 */
package com.samsung.multiscreen;

import com.samsung.multiscreen.net.ThreadUtils;

import java.net.MulticastSocket;

final class SocketCloser implements Runnable {
    final MulticastSocket socket;
    final PlayResultListener<DeviceService> callback;

    SocketCloser(MulticastSocket socket, PlayResultListener<DeviceService> callback) {
        this.socket = socket;
        this.callback = callback;
    }

    @Override
    public void run() {
        socket.close();
        ThreadUtils.post(new NotFoundRunnable(this));
    }
}
