/*
 * Delivers a response to a callback. An error map becomes onError with a numeric code, a map body
 * becomes an ApplicationInfo, and any other body goes to onSuccess unchanged.
 */
package com.samsung.multiscreen;

import java.util.Map;

class ResponseDispatcher implements Runnable {

    final Client owner;

    final Map response;

    final PlayResultListener callback;

    final Object body;

    ResponseDispatcher(Client owner, Map map, PlayResultListener callback, Object body) {
        this.owner = owner;
        this.response = map;
        this.callback = callback;
        this.body = body;
    }

    @Override
    public void run() {

        // A non-null response map means an error. Its code is read from a String, Integer or Long,
        // so "404" gives 404. The code stays -1 if it is absent, of another type or not a number.
        if (response != null) {

            long code = -1l;

            try {

                Object codeValue = response.get("code");
                if (codeValue instanceof String) {
                    code = Long.parseLong((String) codeValue);
                } else if (codeValue instanceof Integer) {
                    code = (Integer) codeValue;
                } else if (codeValue instanceof Long) {
                    code = (Long) codeValue;
                }

            } catch (Exception ignored) {
            }

            callback.onError(ServiceError.fromResponse(code, response));

        } else if (body instanceof Map) {
            // A NullPointerException during conversion is reported as an Unexpected response error
            // that carries the body's text.
            try {
                ApplicationInfo result = ApplicationInfo.fromMap((Map) body);
                callback.onSuccess(result);
            } catch (NullPointerException e) {
                callback.onError(ServiceError.fromMessage("Unexpected response: " + body.toString()));
            }

        } else {
            // Any other body, including null, is passed through as the result.
            callback.onSuccess(body);
        }
    }
}
