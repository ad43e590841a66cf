/*
 * Abstract base for one cast protocol: keeps the Context given at construction and declares
 * connect, startCast, disconnect and the connection queries IplaCastManager calls on whichever
 * subclass it created.
 */
package pl.prinodex.iplacast;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

public abstract class BaseCastManager {

    @NonNull
    protected Context context;

    public BaseCastManager(@NonNull Context context) {
        this.context = context;
    }

    abstract public void startCast(
            Activity activity,
            CastMediaInfo info,
            long positionMs);

    abstract public void connect(CastDevice device);

    abstract public void disconnect();

    abstract public boolean isConnected();

    abstract public CastDevice getCastDevice();
}
