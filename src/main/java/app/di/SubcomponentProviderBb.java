/*
 * Provides the TV access option subcomponent builder, using AppComponentImpl's
 * TvAccessOptionActivitySubcomponentBuilder as the implementation.
 */
package app.di;

import app.di.module.TvAccessOptionModule;
import javax.inject.Provider;

class SubcomponentProviderBb implements Provider<TvAccessOptionModule.TvAccessOptionSubcomponent.Builder> {
  final AppComponentImpl component;

  SubcomponentProviderBb(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public TvAccessOptionModule.TvAccessOptionSubcomponent.Builder get() {
    // Each call yields a separate builder.
    return component.new TvAccessOptionActivitySubcomponentBuilder();
  }
}
