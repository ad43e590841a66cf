/*
 * Completes an asynchronous event post: a response is closed unread so its connection is released,
 * and an I/O failure takes no action.
 */
package pl.prinodex.appevents.http;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class HttpCallback implements Callback {
    final HttpEventHandler handler;

    HttpCallback(HttpEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        response.close();
    }
}
