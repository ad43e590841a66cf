/*
 * Hands out player activity subcomponent builders, one per get(), as inner instances of the stored
 * AppComponentImpl.
 */
package app.di;

import app.di.module.PlayerActivityModule;
import javax.inject.Provider;

class SubcomponentProviderL implements Provider<PlayerActivityModule.PlayerActivitySubcomponent.PlayerActivitySubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderL(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public PlayerActivityModule.PlayerActivitySubcomponent.PlayerActivitySubcomponentBuilder get() {
    // Never reuses a builder.
    return component.new PlayerActivitySubcomponentBuilder();
  }
}
