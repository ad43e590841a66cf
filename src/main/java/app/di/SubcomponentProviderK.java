/*
 * Supplies a PlusConnect phone activity subcomponent builder for each get(), created inside the
 * AppComponentImpl held by this provider.
 */
package app.di;

import app.di.module.PlusConnectPhoneActivityModule;
import javax.inject.Provider;

class SubcomponentProviderK implements Provider<PlusConnectPhoneActivityModule.PlusConnectPhoneActivitySubcomponent.PlusConnectPhoneActivitySubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderK(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public PlusConnectPhoneActivityModule.PlusConnectPhoneActivitySubcomponent.PlusConnectPhoneActivitySubcomponentBuilder get() {
    // Each call returns a new builder sharing that component.
    return component.new PlusConnectPhoneActivitySubcomponentBuilder();
  }
}
