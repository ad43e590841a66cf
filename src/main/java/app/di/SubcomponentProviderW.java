/*
 * Supplies an access option activity subcomponent builder on every get(), created inside the held
 * AppComponentImpl.
 */
package app.di;

import app.di.module.AccessOptionActivityModule;
import javax.inject.Provider;

class SubcomponentProviderW implements Provider<AccessOptionActivityModule.AccessOptionActivitySubcomponent.AccessOptionActivitySubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderW(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public AccessOptionActivityModule.AccessOptionActivitySubcomponent.AccessOptionActivitySubcomponentBuilder get() {
    // Needs a non-null component for the inner-class creation.
    return component.new AccessOptionActivitySubcomponentBuilder();
  }
}
