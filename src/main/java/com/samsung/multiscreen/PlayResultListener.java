package com.samsung.multiscreen;

/**
 * A listener interface that receives notifications of an asynchronous invocation, such as starting an application
 * or connecting.
 * <p>
 * The listener will be notified of the action being completed or an error occurring.
 */
public interface PlayResultListener<T> {

  /**
   * This method is invoked whenever an action completes successfully.
   *
   * @param object The result of the action, or null if not applicable.
   */
  public void onSuccess(T object);

  /**
   * This method is invoked whenever an action encounters an error.
   *
   * @param error details of the error that occurred.
   */
  public void onError(ServiceError error);
}
