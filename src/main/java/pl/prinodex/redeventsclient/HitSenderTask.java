/*
 * Runnable that executes one prepared OkHttp request synchronously on the calling thread and logs
 * any response body other than OK.
 */
package pl.prinodex.redeventsclient;

import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class HitSenderTask implements Runnable{

    final RedEventsHandler handler;
    final OkHttpClient client;
    final Request request;

    HitSenderTask(RedEventsHandler handler, OkHttpClient client, Request request) {
        this.handler = handler;
        this.client = client;
        this.request = request;
    }

    @Override
    public void run() {
        Response response = null;
        try {

            response = client.newCall(request).execute();
            if (response != null && response.body() != null) {
                String responseBody = response.toString();
                // The body is read in full as a string; an answer of OK in any letter case counts
                // as success, and anything else is logged as an error.
                if(response.body() != null) responseBody = response.body().string();
                if(!responseBody.equalsIgnoreCase("OK"))
                    Log.e(RedEventsHandler.logTag, "" + responseBody);
            } else {
                Log.e(RedEventsHandler.logTag, "something wrong: " + request.url() + " / " + android.R.id.message);
            }
        } catch (Exception e) {
            // Failures are printed and dropped; the hit is not retried.
            e.printStackTrace();
        } finally {
            if (response != null)
                response.close();
        }
    }

}
