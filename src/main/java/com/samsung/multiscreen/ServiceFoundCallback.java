/*
 * Result of a uri lookup that ReceiveLoop started for one sid. Success extends that sid's expiry
 * by the announced ttl and adds the service to the discovery. Failure removes the sid from
 * entries, so the next announcement can retry.
 */
package com.samsung.multiscreen;

class ServiceFoundCallback implements PlayResultListener<DeviceService> {

    final ReceiveLoop discovery;

    final String sid;

    final long ttl;

    ServiceFoundCallback(ReceiveLoop discovery, String sid, long ttl) {
        this.discovery = discovery;
        this.sid = sid;
        this.ttl = ttl;
    }

    @Override
    public void onSuccess(DeviceService service) {
        discovery.refreshEntry(sid, ttl);
        discovery.service.addService(service);
    }

    @Override
    public void onError(ServiceError error) {
        discovery.service.entries.remove(sid);
    }
}
