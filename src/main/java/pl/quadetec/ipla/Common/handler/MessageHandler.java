package pl.quadetec.ipla.Common.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler that passes its messages to a MessageCallback until it is disposed. Without a looper
 * it runs on the creating thread's.
 */
public class MessageHandler extends Handler {

    private volatile MessageCallback callback;

    public MessageHandler(MessageCallback callback) {
        super();
        this.callback = callback;
    }

    public MessageHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        MessageCallback current = callback;
        if (current != null) {
            current.handleMessage(msg);
        }
    }

    /**
     * Drops every pending message and stops delivering.
     */
    public void dispose() {
        callback = null;
        removeCallbacksAndMessages(null);
    }
}
