package com.samsung.multiscreen.net;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * This class provides utility methods for managing threads.
 */
public class ThreadUtils {
  /**
   * At most ten tasks run concurrently; further tasks wait in the queue.
   */
  private static Executor workerPool = Executors.newFixedThreadPool(10);

  private static Handler mainHandler;

  public static void postDelayed(Runnable task, long delay) {
    // The handler always binds the main looper, whichever thread creates it.
    if (mainHandler == null)
      mainHandler = new Handler(Looper.getMainLooper());
    mainHandler.postDelayed(new MainThreadTask(task), delay);
  }

  public static void post(Runnable task) {
    if (mainHandler == null)
      mainHandler = new Handler(Looper.getMainLooper());
    mainHandler.post(task);
  }

  /**
   * Runs the provided task on a worker thread when called from the main
   * thread, otherwise on the calling thread.
   *
   * @param task The task to run.
   */
  public static void runAsync(Runnable task) {
    if (isMainThread()) {
      // Off the main thread the task runs inline, so its exceptions reach the caller.
      workerPool.execute(task);
    } else {
      task.run();
    }
  }

  /**
   * Returns true if command is running on main thread.
   */
  private static boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

}
