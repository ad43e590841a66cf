package app.di.module;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.plusconnect.success.PlusConnectSuccessActivity;

/**
 * Hand-wired injector for PlusConnectSuccessActivity; the subcomponent must be listed here for its
 * builder to be bound below.
 */
@d.h_2(subcomponents = PlusConnectSuccessActivityModule.PlusConnectSuccessActivitySubcomponent.class)
public abstract class PlusConnectSuccessActivityModule {
    private PlusConnectSuccessActivityModule() {
    }

    @d.k
    public interface PlusConnectSuccessActivitySubcomponent extends AndroidInjector<PlusConnectSuccessActivity> {
        @d.k.a_2
        abstract class PlusConnectSuccessActivitySubcomponentBuilder extends AndroidInjector.Builder<PlusConnectSuccessActivity> {
        }
    }

    /**
     * Keyed by exact class, so a subclass of PlusConnectSuccessActivity is not injected.
     */
    @ActivityKey(PlusConnectSuccessActivity.class)
    @d.a_2
    @d.a.d_2
    abstract AndroidInjector.Factory<? extends Activity> bindPlusConnectSuccessActivityInjectorFactory(PlusConnectSuccessActivitySubcomponent.PlusConnectSuccessActivitySubcomponentBuilder builder);
}
