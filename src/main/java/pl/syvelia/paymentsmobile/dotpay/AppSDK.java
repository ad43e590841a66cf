/*
 * Holds one process-wide instance of the payment module with the application context and a
 * PreferencesManager built on it. initialize has to run before getInstance returns anything.
 */
package pl.syvelia.paymentsmobile.dotpay;

import android.content.Context;

import pl.syvelia.paymentsmobile.dotpay.managers.PreferencesManager;

/**
 * The payment module, set up once per process with the application context.
 */
public class AppSDK {
    private static AppSDK instance;
    private final Context context;
    private final PreferencesManager preferencesManager;

    private AppSDK(Context context) {
        // Keeps the application context, so passing an Activity does not keep that Activity alive.
        this.context = context.getApplicationContext();
        this.preferencesManager = new PreferencesManager(this.context);
    }

    /**
     * Each call replaces the instance and its PreferencesManager.
     */
    public static synchronized void initialize(Context context) {
        instance = new AppSDK(context);
    }

    /**
     * Returns null until initialize has been called.
     */
    public static AppSDK getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public PreferencesManager getPreferencesManager() {
        return preferencesManager;
    }
}
