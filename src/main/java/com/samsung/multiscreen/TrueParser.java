/*
 * Response parser that ignores the response map and returns true for every input.
 */
package com.samsung.multiscreen;

import com.samsung.multiscreen.net.ResponseParsers;

import java.util.Map;

class TrueParser implements ResponseParsers.ResponseParser<Boolean> {

    final Client client;

    TrueParser(Client client) {
        this.client = client;
    }

    @Override
    public Boolean parse(Map<String, Object> map) {
        return true;
    }
}
