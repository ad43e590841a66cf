/*
 * Completion callback that calls the owning client's handleClose, whatever exception it receives,
 * including null.
 */
package com.samsung.multiscreen;

import com.koushikdutta.async.callback.CompletedCallback;

class ErrorHandler implements CompletedCallback {

    final Client owner;

    ErrorHandler(Client client) {
        this.owner = client;
    }

    @Override
    public void onCompleted(Exception e) {
        owner.handleClose();
    }
}
