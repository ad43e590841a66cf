/*
 * Produces a TV SMS payment activity subcomponent builder per get(), created as an inner instance
 * of the held AppComponentImpl.
 */
package app.di;

import app.di.module.TvSmsPaymentActivityModule;
import javax.inject.Provider;

class SubcomponentProviderGg implements Provider<TvSmsPaymentActivityModule.TvSmsPaymentActivitySubcomponent.TvSmsPaymentActivitySubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderGg(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public TvSmsPaymentActivityModule.TvSmsPaymentActivitySubcomponent.TvSmsPaymentActivitySubcomponentBuilder get() {
    // Builders are not reused between calls.
    return component.new TvSmsPaymentActivitySubcomponentBuilder();
  }
}
