/*
 * Hands out packet fragment subcomponent builders, one per get(), created within the held
 * AppComponentImpl.
 */
package app.di;

import app.di.module.PacketFragmentModule;
import javax.inject.Provider;

class SubcomponentProviderY implements Provider<PacketFragmentModule.PacketFragmentSubcomponent.PacketFragmentSubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderY(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public PacketFragmentModule.PacketFragmentSubcomponent.PacketFragmentSubcomponentBuilder get() {
    // No builder is reused.
    return component.new PacketFragmentSubcomponentBuilder();
  }
}
