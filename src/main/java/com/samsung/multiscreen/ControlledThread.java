/*
 * Thread that runs the given task; isStopRequested here always returns false.
 */
package com.samsung.multiscreen;

abstract class ControlledThread extends Thread {

  ControlledThread(Runnable task) {
    super(task);
  }

  abstract void execute();

  boolean isStopRequested() {
    return false;
  }
}
