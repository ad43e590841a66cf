package app.core.livedata;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

/**
 * Forwards a value to the wrapped observer only while it is still pending delivery.
 */
class PendingObserver<T> implements Observer<T> {

    final SingleEventLiveData<T> owner;
    final Observer<T> observer;

    PendingObserver(SingleEventLiveData<T> owner, Observer<T> observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public void onChanged(@Nullable T value) {

        // The atomic swap clears the flag, so only one wrapper delivers each value; others on the
        // same owner skip it.
        if (owner.pending.compareAndSet(true, false)) {
            observer.onChanged(value);
        }
    }
}
