/*
 * Provides packet list activity subcomponent builders, each created as an inner object of the
 * stored AppComponentImpl.
 */
package app.di;

import app.di.module.PacketListActivityModule;
import javax.inject.Provider;

class SubcomponentProviderQ implements Provider<PacketListActivityModule.PacketListActivitySubcomponent.PacketListActivitySubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderQ(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public PacketListActivityModule.PacketListActivitySubcomponent.PacketListActivitySubcomponentBuilder get() {
    // A fresh builder per call.
    return component.new PacketListActivitySubcomponentBuilder();
  }
}
