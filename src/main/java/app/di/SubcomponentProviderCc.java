/*
 * Provides TV code activation subcomponent builders, each one an AppComponentImpl inner
 * TvCodeActivationActivitySubcomponentBuilder.
 */
package app.di;

import app.di.module.TvCodeActivationModule;
import javax.inject.Provider;

class SubcomponentProviderCc implements Provider<TvCodeActivationModule.TvCodeActivationSubcomponent.Builder> {
  final AppComponentImpl component;

  SubcomponentProviderCc(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public TvCodeActivationModule.TvCodeActivationSubcomponent.Builder get() {
    // A new builder per call, sharing the enclosing component.
    return component.new TvCodeActivationActivitySubcomponentBuilder();
  }
}
