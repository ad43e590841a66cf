/*
 * Provides TV payment method subcomponent builders through AppComponentImpl's
 * TvPaymentMethodActivitySubcomponentBuilder.
 */
package app.di;

import app.di.module.TvPaymentMethodModule;
import javax.inject.Provider;

class SubcomponentProviderEe implements Provider<TvPaymentMethodModule.TvPaymentMethodSubcomponent.Builder> {
  final AppComponentImpl component;

  SubcomponentProviderEe(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public TvPaymentMethodModule.TvPaymentMethodSubcomponent.Builder get() {
    // One new builder per call.
    return component.new TvPaymentMethodActivitySubcomponentBuilder();
  }
}
