/*
 * Returns a purchase activity subcomponent builder for MyPurchaseActivityModule per get(), created
 * within the stored AppComponentImpl.
 */
package app.di;

import app.di.module.MyPurchaseActivityModule;
import javax.inject.Provider;

class SubcomponentProviderN implements Provider<MyPurchaseActivityModule.MyPurchaseActivitySubcomponent.MyPurchaseActivitySubcomponentBuilder> {
  final AppComponentImpl component;

  SubcomponentProviderN(AppComponentImpl component) {
    this.component = component;
  }

  @Override
  public MyPurchaseActivityModule.MyPurchaseActivitySubcomponent.MyPurchaseActivitySubcomponentBuilder get() {
    // Each call creates a separate builder.
    return component.new MyPurchaseActivitySubcomponentBuilder();
  }
}
