/*
 * Provides TV menu fragment subcomponent builders, using AppComponentImpl's
 * AndroidTvFragmentSubcomponentBuilder as the implementation.
 */
package app.di;

import app.di.module.TvMenuFragmentModule;
import javax.inject.Provider;

class SubcomponentProviderT implements Provider<TvMenuFragmentModule.TvMenuFragmentSubcomponent.TvMenuFragmentSubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderT(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public TvMenuFragmentModule.TvMenuFragmentSubcomponent.TvMenuFragmentSubcomponentBuilder get() {
    // Each call returns a distinct builder.
    return component.new AndroidTvFragmentSubcomponentBuilder();
  }
}
