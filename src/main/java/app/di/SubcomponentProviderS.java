/*
 * Supplies the home screen TV fragment subcomponent builder, implemented by AppComponentImpl's
 * HomeScreenFragmentSubcomponentBuilder.
 */
package app.di;

import app.di.module.HomeScreenTvFragmentModule;
import javax.inject.Provider;

class SubcomponentProviderS implements Provider<HomeScreenTvFragmentModule.HomeScreenTvFragmentSubcomponent.HomeScreenTvFragmentSubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderS(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public HomeScreenTvFragmentModule.HomeScreenTvFragmentSubcomponent.HomeScreenTvFragmentSubcomponentBuilder get() {
    // One new builder for each call.
    return component.new HomeScreenFragmentSubcomponentBuilder();
  }
}
