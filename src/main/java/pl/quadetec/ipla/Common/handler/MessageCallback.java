package pl.quadetec.ipla.Common.handler;

import android.os.Message;

/**
 * Receives the messages of a MessageHandler.
 */
public interface MessageCallback {
    void handleMessage(Message msg);
}
