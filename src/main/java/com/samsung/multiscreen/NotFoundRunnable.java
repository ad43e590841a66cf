/*
 * Runnable posted by SocketCloser that reports a Not Found ServiceError to the closer's callback.
 */
package com.samsung.multiscreen;

class NotFoundRunnable implements Runnable {

    final SocketCloser owner;

    NotFoundRunnable(SocketCloser owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.callback.onError(ServiceError.fromMessage("Not Found"));
    }
}
