/*
 * Completion of SidListener's uri lookup. Success clears running so the loop stops, and posts the
 * service to the caller through NotifyFoundRunnable. Failure clears busy so listening resumes.
 */
package com.samsung.multiscreen;

import com.samsung.multiscreen.net.ThreadUtils;

class UriResolveCallback implements PlayResultListener<DeviceService> {

    final SidListener owner;

    UriResolveCallback(SidListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(DeviceService service) {

        owner.running = false;
        ThreadUtils.post(new NotifyFoundRunnable(this, service));
    }

    @Override
    public void onError(ServiceError error) {
        owner.busy = false;
    }
}
