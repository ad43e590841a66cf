/*
 * Supplies bundle selection activity subcomponent builders, one new inner instance of
 * AppComponentImpl per get() call.
 */
package app.di;

import app.di.module.BundleSelectionActivityModule;
import javax.inject.Provider;

class SubcomponentProviderO implements Provider<BundleSelectionActivityModule.BundleSelectionActivitySubcomponent.BundleSelectionActivitySubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderO(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public BundleSelectionActivityModule.BundleSelectionActivitySubcomponent.BundleSelectionActivitySubcomponentBuilder get() {
    // Nothing is cached, so repeated calls give distinct builders.
    return component.new BundleSelectionActivitySubcomponentBuilder();
  }
}
