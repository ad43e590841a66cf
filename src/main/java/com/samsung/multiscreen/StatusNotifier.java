/*
 * Runnable that passes the client's own entry from getClients to its connect listener.
 */
package com.samsung.multiscreen;

class StatusNotifier implements Runnable {

    final Client owner;

    StatusNotifier(Client owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.connectListener.onConnect(owner.getClients().getSelf());
    }
}
