/*
 * Runnable posted by UriResolveCallback that hands the resolved service to the callback of the
 * SidListener that started the lookup.
 */
package com.samsung.multiscreen;

class NotifyFoundRunnable implements Runnable {

    final UriResolveCallback owner;

    final DeviceService service;

    NotifyFoundRunnable(UriResolveCallback owner, DeviceService service) {
        this.owner = owner;
        this.service = service;
    }

    @Override
    public void run() {
        owner.owner.callback.onSuccess(this.service);
    }
}
