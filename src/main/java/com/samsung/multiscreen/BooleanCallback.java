/*
 * Adapts a Boolean-result listener into a Device2 result. When the operation finishes, it clears
 * the owner's connecting flag. It then either runs a pending disconnect or hands the stored device
 * to the wrapped callback. Errors pass straight through.
 */
package com.samsung.multiscreen;

class BooleanCallback implements PlayResultListener<Boolean> {

    final Client owner;

    final PlayResultListener<Device2> callback;

    final Device2 result;

    BooleanCallback(Client owner, PlayResultListener<Device2> callback, Device2 result) {
        this.owner = owner;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void onSuccess(Boolean value) {
        // Cleared first, so the owner stops being marked as connecting whichever branch follows.
        owner.connecting = false;
        synchronized (owner.disconnectRequested) {
            // A pending disconnect request wins over success: the wrapped callback goes to the
            // owner's disconnect instead of receiving result.
            if (owner.disconnectRequested)
                owner.disconnect(callback);
            else if (callback != null)
                callback.onSuccess(result);
        }
    }

    @Override
    public void onError(ServiceError error) {
        owner.connecting = false;
        if (this.callback != null)
            callback.onError(error);
    }
}
