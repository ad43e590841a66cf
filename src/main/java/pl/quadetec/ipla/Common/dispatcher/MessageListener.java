/*
 * Callback contract for receiving each Android Message that a dispatcher delivers.
 */
package pl.quadetec.ipla.Common.dispatcher;

import android.os.Message;

public interface MessageListener {
    void onMessage(Message message);
}
