package app.di.module;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription.CancelSubscriptionActivity;

/**
 * Binds CancelSubscriptionActivity's injector factory; the subcomponents attribute must name the
 * subcomponent or its builder below cannot be injected.
 */
@d.h_2(subcomponents = CancelSubscriptionActivityModule.CancelSubscriptionActivitySubcomponent.class)
public abstract class CancelSubscriptionActivityModule {
    /**
     * Private and empty: the class exists only to declare bindings.
     */
    private CancelSubscriptionActivityModule() {
    }


    @d.k
    public interface CancelSubscriptionActivitySubcomponent extends AndroidInjector<CancelSubscriptionActivity> {
        @d.k.a_2
        abstract class CancelSubscriptionActivitySubcomponentBuilder extends AndroidInjector.Builder<CancelSubscriptionActivity> {
        }
    }

    @ActivityKey(CancelSubscriptionActivity.class)
    @d.a_2
    @d.a.d_2
    abstract AndroidInjector.Factory<? extends Activity> bindCancelSubscriptionActivityInjectorFactory(CancelSubscriptionActivitySubcomponent.CancelSubscriptionActivitySubcomponentBuilder builder);
}
