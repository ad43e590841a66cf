/*
 * Turns a RedEventsHit plus the stored RedEventsConfig into a JSON POST and queues it on a single
 * background thread. sendHit builds Params from hit and device fields, logs any missing fields,
 * builds an OkHttp request against the resolved service URL and hands a HitSenderTask, wrapped in
 * a Thread, to the executor, returning the session id without waiting for the send. setConfig must
 * be called first with a config holding device info, since sendHit dereferences both.
 */
package pl.prinodex.redeventsclient;

import android.util.Log;

import java.util.Calendar;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import pl.prinodex.redeventsclient.http.Params;
import pl.prinodex.redeventsclient.http.ParamsBuilder;

/**
 * Sends event hits to the events service on a background executor.
 */
public class RedEventsHandler {

    /**
     * One worker thread, so hits are sent one at a time in submission order.
     */
    private Executor executor = Executors.newSingleThreadExecutor();
    static final String logTag = RedEventsHandler.class.getSimpleName();
    private static final String successResponse = "OK";

    private RedEventsConfig config;

    private void logRequest(String urlString, String jsonBody) {
        Log.d(logTag, "url: " + urlString);
        Log.d(logTag, "message: " + jsonBody);
    }

    public void setConfig(RedEventsConfig config) {
        this.config = config;
    }

    /**
     * Sends the hit asynchronously and returns its session id.
     */
    public String sendHit(RedEventsHit redEventsHit) {
        // The time is taken when the hit is sent rather than when it was built; sharing is always
        // 0.
        Params params = new ParamsBuilder()
                .setAlgoId(redEventsHit.getAlgoId())
                .setSelectionSource(redEventsHit.getSelectionSource())
                .setDuration(redEventsHit.getPlayingDuration())
                .setSellMode(redEventsHit.getSellModel())
                .setUserId(redEventsHit.getUserId())
                .setUserAgent(config.getUserAgent())
                .setQuality(redEventsHit.getQuality())
                .setTime(Calendar.getInstance().getTime())
                .setVideoLength(redEventsHit.getVideoLength())
                .setClientVersion(config.getDeviceInfo().getClientVersion())
                .setContentId(redEventsHit.getMediaId())
                .setContentType(redEventsHit.getContentType())
                .setDevClass(config.getDeviceInfo().getDevClass())
                .setDevModel(config.getDeviceInfo().getDevModel())
                .setDevVendor(config.getDeviceInfo().getDevVendor())
                .setDevType(config.getDeviceInfo().getDevType())
                .setLicenseId(redEventsHit.getLicenseId())
                .setSharing(0)
                .setPlatform(config.getDeviceInfo().getPlatform())
                .setOsVersion(config.getDeviceInfo().getOsVersion())
                .setVideoLength(redEventsHit.getVideoLength())
                .setEventType(redEventsHit.getEventType())
                .setScore(redEventsHit.getScore())
                .setSessionId(redEventsHit.getSessionId())
                .setPortal(redEventsHit.getPortal())
                .setAppSessionId(redEventsHit.getAppSessionId())
                .setStatus(redEventsHit.getStatus())
                .setPlaceType(redEventsHit.getPlaceType())
                .setPlaceValue(redEventsHit.getPlaceValue())
                .setRecoListId(redEventsHit.getRecoListId())
                .setRecoItemPosition(redEventsHit.getRecoItemPosition())
                .setRecoItemType(redEventsHit.getRecoItemType())
                .setAdTakeoffReason(redEventsHit.getAdTakeoffReason())
                .setStreamingSpeed(redEventsHit.getStreamingSpeed())
                .setErrorType(redEventsHit.getErrorType())
                .setPlayerErrorCode(redEventsHit.getPlayerErrorCode())
                .setPlayerErrorInfo(redEventsHit.getPlayerErrorInfo())
                .setBackendErrorCode(redEventsHit.getBackendErrorCode())
                .setBackendErrorInfo(redEventsHit.getBackendErrorInfo())
                .build();
        // Missing fields are only logged; the hit is still sent.
        if(params.findMissingFields() != null) {
            Log.e(logTag, params.findMissingFields());
        }
        Request request = buildRequest(config.resolveServiceUrl(), params.toJson());
        // getEventType() is dereferenced, so a hit built without an event type throws here, after
        // the request was built but before anything is queued.
        Log.e(logTag, redEventsHit.getEventType().name() + " (" + redEventsHit.getEventType().getTypeInString() + ") " + params.toJson());

        // The Thread is never started; the executor calls its run(), which delegates to
        // HitSenderTask.run() on the executor's worker.
        Thread senderTask = newSenderThread(request);
        executor.execute(senderTask);

        // Returned before the request completes; send errors never reach the caller.
        return params.getSessionId();
    }


    /**
     * Logs the URL and JSON at debug level before building the body.
     */
    private Request buildRequest(String url, String message) {
        logRequest(url,message);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), message);

        // url is already resolved; buildServiceUrl returns the cached value, so the argument has
        // no effect once a URL has been cached.
        return new Request.Builder()
                .url(config.buildServiceUrl(url, RedEventsConfig.production))
                .post(requestBody)
                .header(RedEventsConfig.acceptEncodingHeader,RedEventsConfig.gzipEncoding)
                .header(RedEventsConfig.userAgentHeader, config.getUserAgent())
                .build();
    }

    private Thread newSenderThread(Request request) {
        // A new client per hit, with 10-second connect and write timeouts; the read timeout keeps
        // the library default.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        return new Thread(new HitSenderTask(this, client, request));
    }
}
