package app.di.module;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.mypurchase.mobile.MyPurchaseActivity;

/**
 * Hand-wired injector for MyPurchaseActivity; the subcomponent must be listed here for its builder
 * to be bindable below.
 */
@d.h_2(subcomponents = MyPurchaseActivityModule.MyPurchaseActivitySubcomponent.class)
public abstract class MyPurchaseActivityModule {

    /**
     * Never instantiated; holds only declarations.
     */
    private MyPurchaseActivityModule() {
    }

    @d.k
    public interface MyPurchaseActivitySubcomponent extends AndroidInjector<MyPurchaseActivity> {
        @d.k.a_2
        abstract class MyPurchaseActivitySubcomponentBuilder extends AndroidInjector.Builder<MyPurchaseActivity> {
        }
    }

    @ActivityKey(MyPurchaseActivity.class)
    @d.a_2
    @d.a.d_2
    abstract AndroidInjector.Factory<? extends Activity> bindMyPurchaseActivityInjectorFactory(MyPurchaseActivitySubcomponent.MyPurchaseActivitySubcomponentBuilder builder);
}
