/*
 * Returns a PlusConnect code activity subcomponent builder on each get(), built as an inner
 * instance of the stored AppComponentImpl.
 */
package app.di;

import app.di.module.PlusConnectCodeActivityModule;
import javax.inject.Provider;

class SubcomponentProviderI implements Provider<PlusConnectCodeActivityModule.PlusConnectCodeActivitySubcomponent.PlusConnectCodeActivitySubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderI(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public PlusConnectCodeActivityModule.PlusConnectCodeActivitySubcomponent.PlusConnectCodeActivitySubcomponentBuilder get() {
    // No caching: every call gives a distinct builder.
    return component.new PlusConnectCodeActivitySubcomponentBuilder();
  }
}
