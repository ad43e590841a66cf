// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), which Maven Central does not serve.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Reads a dynamic link from the intent that opened the app, without a network call: a VIEW
 * intent whose data carries the target in its "link" query parameter (the dynamic link form)
 * gives that target; any other intent gives no link (null data). The answer is delivered later on
 * the main thread, as the SDK's reply from Play services is.
 */
public class FirebaseDynamicLinks {
    private static FirebaseDynamicLinks instance;

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent != null ? intent.getData() : null;
        String link = null;
        if (data != null && data.isHierarchical()) {
            link = data.getQueryParameter("link");
        }
        // The SDK answers through a Play services call: the result comes after the caller's
        // current main-thread work (e.g. MainActivity.onCreate and what it posts), never within it.
        final TaskCompletionSource<PendingDynamicLinkData> answer = new TaskCompletionSource<>();
        final PendingDynamicLinkData result = link != null ? new PendingDynamicLinkData(Uri.parse(link)) : null;
        new Handler(Looper.getMainLooper()).post(() -> answer.setResult(result));
        return answer.getTask();
    }
}
