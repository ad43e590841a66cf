/*
 * Reacts to any connection exception by calling the accessor on the owner's c field, without
 * passing the exception on.
 */
package com.samsung.multiscreen;

class ConnectionErrorHandler implements com.koushikdutta.async.a.a_2 {

  final t owner;

  ConnectionErrorHandler(t m) {
    owner = m;
  }

  @Override
  public void a(Exception err) {
    C.access$1000(owner.c);
  }
}
