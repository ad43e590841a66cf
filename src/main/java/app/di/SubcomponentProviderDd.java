/*
 * Supplies TV payment success subcomponent builders, implemented by AppComponentImpl's
 * TvPaymentSuccessActivitySubcomponentBuilder.
 */
package app.di;

import app.di.module.TvPaymentSuccessModule;
import javax.inject.Provider;

class SubcomponentProviderDd implements Provider<TvPaymentSuccessModule.TvPaymentSuccessSubcomponent.Builder> {
  final AppComponentImpl component;

  SubcomponentProviderDd(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public TvPaymentSuccessModule.TvPaymentSuccessSubcomponent.Builder get() {
    // Every call builds a separate builder.
    return component.new TvPaymentSuccessActivitySubcomponentBuilder();
  }
}
