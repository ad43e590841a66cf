/*
 * Yields a PlusBill payment activity subcomponent builder per get(), constructed as an inner
 * object of the AppComponentImpl held here.
 */
package app.di;

import app.di.module.PlusBillPaymentActivityModule;
import javax.inject.Provider;

class SubcomponentProviderE implements Provider<PlusBillPaymentActivityModule.PlusBillPaymentActivitySubcomponent.PlusBillPaymentActivitySubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderE(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public PlusBillPaymentActivityModule.PlusBillPaymentActivitySubcomponent.PlusBillPaymentActivitySubcomponentBuilder get() {
    // Nothing is cached; each call returns a distinct builder.
    return component.new PlusBillPaymentActivitySubcomponentBuilder();
  }
}
