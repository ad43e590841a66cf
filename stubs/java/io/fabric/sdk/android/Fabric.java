// Stand-in for the Fabric SDK (io.fabric.sdk.android), which Maven Central does not serve.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Starts the given kits with the application context; nothing is sent anywhere. */
public class Fabric {
    private static Fabric singleton;
    private final Context context;
    private final List<Kit> kits = new ArrayList<>();

    private Fabric(Context context) {
        this.context = context;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            singleton = new Fabric(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        for (Kit kit : kits) {
            kit.context = singleton.context;
            singleton.kits.add(kit);
            kit.onStart();
        }
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }
}
