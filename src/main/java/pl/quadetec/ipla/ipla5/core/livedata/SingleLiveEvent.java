package pl.quadetec.ipla.ipla5.core.livedata;

import android.support.annotation.MainThread;

import app.core.livedata.SingleEventLiveData;

/**
 * The one-off event LiveData under the name the ipla5 screens use; call() sends the event without a value.
 */
public class SingleLiveEvent<T> extends SingleEventLiveData<T> {

    @MainThread
    public void call() {
        sendNull();
    }
}
