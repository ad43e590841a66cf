/*
 * A MutableLiveData that delivers each value at most once. setValue raises the shared pending
 * flag, and the PendingObserver added in observe clears it atomically while forwarding, so a
 * repeat delivery of the same value is dropped.
 */
package app.core.livedata;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import timber.log.Timber;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleEventLiveData<T> extends MutableLiveData<T> {

    final AtomicBoolean pending = new AtomicBoolean(false);

    @Override
    @MainThread
    public void setValue(@Nullable T value) {
        // The flag is raised before super.setValue, because that call dispatches to observers that
        // test it.
        pending.set(true);
        super.setValue(value);
    }

    @MainThread
    public void sendNull() {
        setValue(null);
    }

    @Override
    @MainThread
    public void observe(LifecycleOwner owner, final Observer<T> observer) {

        // With several observers, only the first whose compareAndSet succeeds receives each value.
        if (hasObservers()) {
            Timber.w("Multiple observers registered but only one will be notified of changes.");
        }

        // Wrap the observer so each value is delivered only once
        super.observe(owner, new PendingObserver(this, observer));
    }
}
