/*
 * Android Handler that passes every Message arriving on its Looper to one MessageListener, on that
 * Looper's thread. shutdown() first drops the listener, so any message handled afterwards reaches
 * no listener, and then posts a task that quits the Looper from its own thread.
 */
package pl.quadetec.ipla.Common.dispatcher;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Utils.AppUtils;

public class ThreadMessageDispatcher extends Handler {

    private static final String TAG = "ThreadMessageDispatcher";
    // odczytywane przed inicjalizacja pola enabled, wiec zawsze false
    private static final boolean DEBUG = ThreadMessageDispatcher.enabled;
    @SuppressWarnings("WeakerAccess")
    public static boolean enabled = true;
    private MessageListener listener;

    /**
     * Konstruktor.
     */
    public ThreadMessageDispatcher(Looper looper, MessageListener listener) {
        super(looper);
        this.listener = listener;
    }

    static boolean isDebug() {
        return DEBUG;
    }

    public void shutdown() {
        this.listener = null;
        this.post(new QuitLooperTask());
    }

    /**
     * @see Handler#handleMessage(Message)
     */
    @Override
    public void handleMessage(Message msg) {
        // Throwables from the listener are logged and swallowed, so one failing message does not
        // end the Looper thread.
        try {
            if (listener != null) {
                listener.onMessage(msg);
            }
        } catch (Throwable e) {
			AppUtils.logException("ThreadMessageDispatcher exeption", e);
        }
        super.handleMessage(msg);
    }

    /**
     * Konstruktor
     */
    public ThreadMessageDispatcher(MessageListener listener) {
        // The implicit Handler() binds to the calling thread's Looper, so this constructor must
        // run on a thread that has one.
        this.listener = listener;
    }

    /**
     * Runnable który idzie do kolejki Handler'a zatrzymuje looper.
     */
    class QuitLooperTask implements Runnable {
        @Override
        public void run() {
            try {
                // This runs on the Handler's own thread, so myLooper() is the Looper this
                // dispatcher was built on.
                Looper myLooper = Looper.myLooper();
                myLooper.quit();
            } catch (Throwable e) {
                if (DEBUG) {
                    DebugLog.debug(TAG, "error", e);
                }
            }
        }
    }

}
