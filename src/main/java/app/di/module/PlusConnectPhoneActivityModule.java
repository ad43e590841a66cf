package app.di.module;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.phone.PlusConnectPhoneActivity;

/**
 * Binds PlusConnectPhoneActivity's injector factory through its own subcomponent, listed in
 * subcomponents so the builder is injectable.
 */
@d.h_2(subcomponents = PlusConnectPhoneActivityModule.PlusConnectPhoneActivitySubcomponent.class)
public abstract class PlusConnectPhoneActivityModule {
    private PlusConnectPhoneActivityModule() {
    }

    @d.k
    public interface PlusConnectPhoneActivitySubcomponent extends AndroidInjector<PlusConnectPhoneActivity> {
        @d.k.a_2
        abstract class PlusConnectPhoneActivitySubcomponentBuilder extends AndroidInjector.Builder<PlusConnectPhoneActivity> {
        }
    }

    /**
     * A second factory under this key in one component is a build error.
     */
    @ActivityKey(PlusConnectPhoneActivity.class)
    @d.a_2
    @d.a.d_2
    abstract AndroidInjector.Factory<? extends Activity> bindPlusConnectPhoneActivityInjectorFactory(PlusConnectPhoneActivitySubcomponent.PlusConnectPhoneActivitySubcomponentBuilder builder);
}
