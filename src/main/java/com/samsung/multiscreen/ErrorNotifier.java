/*
 * Runnable that converts the stored exception with ServiceError.fromException and passes it to the
 * callback's onError.
 */
package com.samsung.multiscreen;

final class ErrorNotifier implements Runnable {

    final PlayResultListener<DeviceService> callback;

    final Exception error;

    ErrorNotifier(PlayResultListener<DeviceService> callback, Exception error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.onError(ServiceError.fromException(this.error));
    }
}
