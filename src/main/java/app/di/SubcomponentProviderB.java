/*
 * Hands out a fresh order summary activity subcomponent builder per get(), tied to the
 * AppComponentImpl it was constructed with.
 */
package app.di;

import app.di.module.OrderSummaryActivityModule;
import javax.inject.Provider;

class SubcomponentProviderB implements Provider<OrderSummaryActivityModule.OrderSummaryActivitySubcomponent.OrderSummaryActivitySubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderB(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public OrderSummaryActivityModule.OrderSummaryActivitySubcomponent.OrderSummaryActivitySubcomponentBuilder get() {
    // Inner-class creation needs a non-null component, else this throws.
    return component.new OrderSummaryActivitySubcomponentBuilder();
  }
}
