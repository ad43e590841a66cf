/*
 * Supplies TV PlusBill payment subcomponent builders, implemented by AppComponentImpl's
 * TvPlusBillPaymentActivitySubcomponentBuilder.
 */
package app.di;

import app.di.module.TvPlusBillPaymentModule;
import javax.inject.Provider;

class SubcomponentProviderHh implements Provider<TvPlusBillPaymentModule.TvPlusBillPaymentSubcomponent.Builder> {
  final AppComponentImpl component;

  SubcomponentProviderHh(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public TvPlusBillPaymentModule.TvPlusBillPaymentSubcomponent.Builder get() {
    // Returns a separate builder each time.
    return component.new TvPlusBillPaymentActivitySubcomponentBuilder();
  }
}
