/*
 * First step of a two-step chain. When a Device2 arrives, it asks the owning client to start the
 * application and passes a StopCallback that carries the device. Errors go straight to the wrapped
 * callback if one is set.
 */
package com.samsung.multiscreen;

class ResultCallback implements PlayResultListener<Device2> {

    final Client owner;

    final PlayResultListener<Device2> callback;

    ResultCallback(Client client, PlayResultListener<Device2> callback) {
        this.owner = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Device2 device) {
        owner.startApplication(new StopCallback(this, device));
    }

    @Override
    public void onError(ServiceError error) {
        PlayResultListener<Device2> callback = this.callback;
        if (callback != null)
            callback.onError(error);
    }
}
