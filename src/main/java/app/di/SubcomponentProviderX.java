/*
 * Provides payment method TV fragment subcomponent builders, each one a new inner instance of the
 * stored AppComponentImpl.
 */
package app.di;

import app.di.module.PaymentMethodTvFragmentModule;
import javax.inject.Provider;

class SubcomponentProviderX implements Provider<PaymentMethodTvFragmentModule.PaymentMethodTvFragmentSubcomponent.PaymentMethodTvFragmentSubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderX(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public PaymentMethodTvFragmentModule.PaymentMethodTvFragmentSubcomponent.PaymentMethodTvFragmentSubcomponentBuilder get() {
    // Separate builder for each call.
    return component.new PaymentMethodTvFragmentSubcomponentBuilder();
  }
}
