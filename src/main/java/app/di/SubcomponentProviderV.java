/*
 * Creates an access option TV fragment subcomponent builder per get(), tied to the
 * AppComponentImpl supplied at construction.
 */
package app.di;

import app.di.module.AccessOptionTvFragmentModule;
import javax.inject.Provider;

class SubcomponentProviderV implements Provider<AccessOptionTvFragmentModule.AccessOptionTvFragmentSubcomponent.AccessOptionTvFragmentSubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderV(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public AccessOptionTvFragmentModule.AccessOptionTvFragmentSubcomponent.AccessOptionTvFragmentSubcomponentBuilder get() {
    // The builder is never cached or reused.
    return component.new AccessOptionTvFragmentSubcomponentBuilder();
  }
}
