/*
 * Response parser that turns a decoded response map into an ApplicationInfo by delegating to
 * ApplicationInfo.fromMap.
 */
package com.samsung.multiscreen;

import com.samsung.multiscreen.net.ResponseParsers;

import java.util.Map;

class MapToResponseParser implements ResponseParsers.ResponseParser<ApplicationInfo> {

    final Client client;

    MapToResponseParser(Client client) {
        this.client = client;
    }

    @Override
    public ApplicationInfo parse(Map<String, Object> response) {
        return ApplicationInfo.fromMap(response);
    }
}
