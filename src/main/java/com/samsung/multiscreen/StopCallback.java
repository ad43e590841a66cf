/*
 * Second step after ResultCallback. When the client's start-application call succeeds, the
 * original callback receives the device and disconnectRequested is reset to false. On failure the
 * client's connection is closed before the error is passed on.
 */
package com.samsung.multiscreen;

class StopCallback implements PlayResultListener<Boolean> {

    final ResultCallback parent;

    final Device2 result;

    StopCallback(ResultCallback parent, Device2 device) {
        this.parent = parent;
        this.result = device;
    }

    @Override
    public void onSuccess(Boolean value) {
        PlayResultListener<Device2> callback = parent.callback;
        if (callback != null)
            callback.onSuccess(result);
        parent.owner.disconnectRequested = false;
    }

    @Override
    public void onError(ServiceError error) {
        parent.owner.closeConnection();
        PlayResultListener<Device2> callback = parent.callback;
        if (callback != null)
            callback.onError(error);
    }
}
