/*
 * Supplies a builder for the code activation activity subcomponent on each get(), made as an inner
 * instance of AppComponentImpl.
 */
package app.di;

import app.di.module.CodeActivationActivityModule;
import javax.inject.Provider;

class SubcomponentProviderA implements Provider<CodeActivationActivityModule.CodeActivationActivitySubcomponent.CodeActivationActivitySubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderA(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public CodeActivationActivityModule.CodeActivationActivitySubcomponent.CodeActivationActivitySubcomponentBuilder get() {
    // A new builder is created per call, nothing is cached.
    return component.new CodeActivationActivitySubcomponentBuilder();
  }
}
