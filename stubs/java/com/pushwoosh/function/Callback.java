/* Stand-in for the Pushwoosh SDK 5.x (not served): the callback of an asynchronous SDK call. */
package com.pushwoosh.function;

public interface Callback<T, E extends Exception> {
    void process(Result<T, E> result);
}
