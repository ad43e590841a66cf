/*
 * Provides a PlusConnect success activity subcomponent builder on every get(), constructed as an
 * inner instance of the held AppComponentImpl.
 */
package app.di;

import app.di.module.PlusConnectSuccessActivityModule;
import javax.inject.Provider;

class SubcomponentProviderM implements Provider<PlusConnectSuccessActivityModule.PlusConnectSuccessActivitySubcomponent.PlusConnectSuccessActivitySubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderM(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public PlusConnectSuccessActivityModule.PlusConnectSuccessActivitySubcomponent.PlusConnectSuccessActivitySubcomponentBuilder get()
      {
    // A new builder per call; the enclosing component supplies shared bindings.
    return component.new PlusConnectSuccessActivitySubcomponentBuilder();
  }
}
