/*
 * Returns a TV details fragment subcomponent builder on each get(), built as an inner instance of
 * the stored AppComponentImpl.
 */
package app.di;

import app.di.module.TvDetailsFragmentModule;
import javax.inject.Provider;

class SubcomponentProviderU implements Provider<TvDetailsFragmentModule.TvDetailsFragmentSubcomponent.TvDetailsFragmentSubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderU(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public TvDetailsFragmentModule.TvDetailsFragmentSubcomponent.TvDetailsFragmentSubcomponentBuilder get() {
    // A new builder per call.
    return component.new TvDetailsFragmentSubcomponentBuilder();
  }
}
