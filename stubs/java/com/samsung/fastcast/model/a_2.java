// Stand-in for the Samsung FastCast SDK (proprietary, no registry serves it). The SDK's own
// names are not public; this keeps the short names the app's code uses.
// Connect attributes: application key and id, the TV, and the channel parameters.
package com.samsung.fastcast.model;

import com.samsung.multiscreen.Service;

import java.util.Map;

public class a_2 {
    private String appKey;
    private String appId;
    private Service device;
    private Map<String, String> channelParams;

    public void a(String appKey) {
        this.appKey = appKey;
    }

    public void b(String appId) {
        this.appId = appId;
    }

    public void a(Service device) {
        this.device = device;
    }

    public void a(Map<String, String> channelParams) {
        this.channelParams = channelParams;
    }

    public Service device() {
        return device;
    }

    public String appKey() {
        return appKey;
    }

    public String appId() {
        return appId;
    }

    public Map<String, String> channelParams() {
        return channelParams != null ? channelParams : new java.util.HashMap<String, String>();
    }
}
