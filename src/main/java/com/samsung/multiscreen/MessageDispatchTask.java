/*
 * Runnable that passes its one stored message to its listener's a method on whichever thread runs
 * it.
 */
package com.samsung.multiscreen;

class MessageDispatchTask implements Runnable {

  final C owner;
  final C.g_2 listener;
  final oa message;

  MessageDispatchTask(C wsc, C.g_2 msgListener, oa msg) {
    owner = wsc;
    listener = msgListener;
    message = msg;
  }

  @Override
  public void run() {
    listener.a(message);
  }
}
