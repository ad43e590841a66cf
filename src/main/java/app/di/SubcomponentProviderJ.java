/*
 * Creates a PlusConnect info activity subcomponent builder per get(), tied to the AppComponentImpl
 * passed to the constructor.
 */
package app.di;

import app.di.module.PlusConnectInfoActivityModule;
import javax.inject.Provider;

class SubcomponentProviderJ implements Provider<PlusConnectInfoActivityModule.PlusConnectInfoActivitySubcomponent.PlusConnectInfoActivitySubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderJ(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public PlusConnectInfoActivityModule.PlusConnectInfoActivitySubcomponent.PlusConnectInfoActivitySubcomponentBuilder get() {
    // The component must be non-null for this inner-class creation.
    return component.new PlusConnectInfoActivitySubcomponentBuilder();
  }
}
