/*
 * Hands out an info activity subcomponent builder per get(), created inside the held
 * AppComponentImpl.
 */
package app.di;

import app.di.module.InfoActivityModule;
import javax.inject.Provider;

class SubcomponentProviderR implements Provider<InfoActivityModule.InfoActivitySubcomponent.InfoActivitySubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderR(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public InfoActivityModule.InfoActivitySubcomponent.InfoActivitySubcomponentBuilder get() {
    // Builders are never shared between calls.
    return component.new InfoActivitySubcomponentBuilder();
  }
}
