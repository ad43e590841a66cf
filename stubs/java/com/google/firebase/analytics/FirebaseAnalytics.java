// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics), which Maven Central does not serve.
package com.google.firebase.analytics;

import android.content.Context;

/** One instance per process; events stay on the device. */
public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final Context context;

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }
}
