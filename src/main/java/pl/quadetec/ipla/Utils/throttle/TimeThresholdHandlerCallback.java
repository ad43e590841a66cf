/*
 * Receives the messages from the dispatcher that TimeThresholdTask's looper thread builds with
 * this listener, and starts the task when the timeout message arrives.
 */
package pl.quadetec.ipla.Utils.throttle;

import android.os.Message;

import pl.quadetec.ipla.Common.dispatcher.MessageListener;

class TimeThresholdHandlerCallback implements MessageListener {

    final TimeThresholdTask task;

    TimeThresholdHandlerCallback(TimeThresholdTask task) {
        this.task = task;
    }

    @Override
    public void onMessage(Message msg) {
        // 1 is the timeout message scheduled by TimeThresholdTask
        if (msg.what == 1) {
            task.runTask();
        }
    }

}
