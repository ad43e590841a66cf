/*
 * Supplies AppEventReporter objects for Dagger through the single factory from getInstance. get
 * and both static methods build a new reporter on every call, with no caching.
 */
package app.core.events;

import dagger.internal.Factory;

public final class ListenerFactory implements Factory<AppEventReporter> {
  @Override
  public AppEventReporter get() {
    return provideInstance();
  }

  private static final ListenerFactory INSTANCE = new ListenerFactory();

  public static ListenerFactory getInstance() {
    return INSTANCE;
  }

  public static AppEventReporter newInstance() {
    return new AppEventReporter();
  }

  public static AppEventReporter provideInstance() {
    return new AppEventReporter();
  }
}
