// Stand-in for the Fabric SDK (io.fabric.sdk.android), which Maven Central does not serve.
package io.fabric.sdk.android;

/** A library that Fabric starts; keeps the context it was started with. */
public abstract class Kit {
    android.content.Context context;

    public android.content.Context getContext() {
        return context;
    }

    /** Called by Fabric once the kit has its context. */
    protected void onStart() {
    }
}
