/*
 * Sends one HTTP GET hit through the sender's shared OkHttp client and reports how it ended by
 * calling startNextRequest on that sender once before returning. The status passed is 1 after a
 * 200 response and 2 once retrying stops. It is -1 when there is no client, and -4, -5 or -6 when
 * a wait is interrupted. Attempts repeat while less than 15 seconds have passed and fewer than
 * five attempts were made, for codes 408, 419, 0 and any 5xx. The code is 0 when no response has
 * arrived yet.
 */
package pl.prinodex.gemiusprismclient;

import android.util.Log;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Runnable class which sends single hit
 */
class HitSendTask implements Runnable {

    /*package*/ final String userAgent;

    /*package*/ final String url;

    final GemiusPrismHitSender hitSender;

    HitSendTask(GemiusPrismHitSender hitSender, String url, String userAgent){
        this.hitSender = hitSender;
        this.url = url;
        this.userAgent = userAgent;
    }

    @Override
    public void run() {
        Response response = null;
        Request request;
        // Starts at 0 so an IOException before any response leaves a code that the retry switch
        // treats as retryable; after a failed response the code keeps that response's value.
        int code = 0;
        OkHttpClient client = this.hitSender.httpClient;

        if (client == null) {
            if (this.hitSender.debug) {
                Log.e(this.hitSender.logTag, "Http Client null! Hit not sended");
            }
            this.hitSender.startNextRequest(-1);
            return;
        }

        // Nanosecond start time from which the whole-second elapsed time is measured for both
        // retry checks.
        long startTime = System.nanoTime();
        int tries = 0;

        while (true) {
            if (tries > 0) {
                if (this.hitSender.debug) {
                    Log.i(this.hitSender.logTag, "HTTP request retry(" + tries + "), last resp code:" + code + ", URL: " + url);
                }
            }

            try {
                // "Connection: close" is set on every attempt, so a retry opens a fresh
                // connection.
                Request.Builder builder = new Request.Builder().url(url).header("Connection", "close");
                if (userAgent != null) {
                    builder.header("User-Agent", userAgent);
                }
                request = builder.build();

                response = client.newCall(request).execute();
                code = response.code();

                if (code == 200) {
                    if (this.hitSender.debug) {
                        Log.d(this.hitSender.logTag, "HTTP RESPONSE CODE OK");
                    }
                    this.hitSender.startNextRequest(1);
                    return;
                }

                // Server errors other than 504 and 522 wait 5 s before the retry check; 504 and
                // 522 go straight to it.
                if(code >= 500 && code != 504 && code != 522) {
                    Thread.sleep(5000);
                }

            } catch (IOException e) {
                if (this.hitSender.debug) {
                    Log.e(this.hitSender.logTag, "IO exception: " + e);
                }
                long now = System.nanoTime();
                // Integer division gives whole seconds, e.g. 13.9 s becomes 13, which still allows
                // the 1 s pause.
                long duration = (now - startTime) / 1000000000;
                if (duration < 14 && tries < 4) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e1) {
                        if (this.hitSender.debug) {
                            Log.w(this.hitSender.logTag, "Interrupted exception: " + e1);
                        }
                        this.hitSender.startNextRequest(-4);
                        return;
                    }
                }
            } catch (InterruptedException e) {
                if (this.hitSender.debug) {
                    Log.w(this.hitSender.logTag, "Interrupted exception: " + e);
                }
                this.hitSender.startNextRequest(-5);
                return;
            } catch (OutOfMemoryError e) {
                if (this.hitSender.debug) {
                    Log.w(this.hitSender.logTag, "Out of memory error  " + e);
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    this.hitSender.startNextRequest(-6);
                    return;
                }
            } finally {
                // Closes the body of the last response on every pass, including the return after a
                // 200.
                if (response != null) {
                    response.close();
                }
            }

            long now = System.nanoTime();
            long duration = (now - startTime) / 1000000000;
            tries++;

            // tries is incremented after each attempt, so the fifth failed attempt makes it 5 and
            // stops; at most five attempts run. Example: three 503 responses with 5 s waits reach
            // about 15 s, and the next check stops.
            if (duration < 15 && tries < 5) {
                switch (code) {
                    case 408: // Request Timeout
                    case 419: // Authentication Timeout (unofficial)
                    case 0:
                        continue;
                    default:
                        if (code >= 500) {
                            continue;
                        }
                }
            }
            // Reached for non-retryable codes such as 404, or once the time or attempt limit is
            // hit.
            this.hitSender.startNextRequest(2);
            return;
        }
    }
}
