/*
 * Registers an injector for MyPurchaseActivity. A subcomponent injects a single activity instance,
 * and its builder enters the map from activity class to injector factory. The dispatching injector
 * selects the factory by the activity's runtime class.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.MyPurchaseActivity;

@Module(subcomponents = MyPurchaseActivityModule.MyPurchaseActivitySubcomponent.class)
public abstract class MyPurchaseActivityModule {

    /**
     * No instance is created, because the module declares only abstract bindings.
     */
    private MyPurchaseActivityModule() {
    }

    @Subcomponent
    public interface MyPurchaseActivitySubcomponent extends AndroidInjector<MyPurchaseActivity> {
        @Subcomponent.Builder
        abstract class MyPurchaseActivitySubcomponentBuilder extends AndroidInjector.Builder<MyPurchaseActivity> {
        }
    }

    @ActivityKey(MyPurchaseActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindMyPurchaseActivityInjectorFactory(MyPurchaseActivitySubcomponent.MyPurchaseActivitySubcomponentBuilder builder);
}
