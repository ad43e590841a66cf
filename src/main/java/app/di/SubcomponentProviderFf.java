/*
 * Provides TV order summary subcomponent builders, backed by AppComponentImpl's
 * TvOrderSummaryActivitySubcomponentBuilder.
 */
package app.di;

import app.di.module.TvOrderSummaryModule;
import javax.inject.Provider;

class SubcomponentProviderFf implements Provider<TvOrderSummaryModule.TvOrderSummarySubcomponent.Builder> {
  final AppComponentImpl component;

  SubcomponentProviderFf(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public TvOrderSummaryModule.TvOrderSummarySubcomponent.Builder get() {
    // A fresh builder on every call.
    return component.new TvOrderSummaryActivitySubcomponentBuilder();
  }
}
