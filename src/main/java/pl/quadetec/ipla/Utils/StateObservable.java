/*
 * Base class that keeps a list of state listeners and pushes each new state to every registered
 * listener in registration order.
 */
package pl.quadetec.ipla.Utils;

import java.util.concurrent.CopyOnWriteArrayList;

public class StateObservable<L extends StateObservable.StateListener<STATE>, STATE> {
    interface StateListener<STATE> {
        void onStateChanged(STATE STATE);
    }

    /**
     * Created lazily on the first addListener; the copy-on-write list lets listeners be added or
     * removed during notification without affecting the pass in progress.
     */
    protected CopyOnWriteArrayList<L> listeners;


    public final void addListener(L listener) {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        // Duplicates, judged by equals, are ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public final boolean removeListener(L listener) {
        if (listeners != null) {
            // Returns false when nothing was registered or the listener was absent.
            return listeners.remove(listener);
        }
        return false;
    }

    protected void notifyListeners(STATE state)
    {
        // no listener has been registered yet
        if (listeners == null) {
            return;
        }
        for (L listener : listeners) {
            listener.onStateChanged(state);
        }
    }
}
