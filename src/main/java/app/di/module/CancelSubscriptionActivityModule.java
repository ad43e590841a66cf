/*
 * Makes CancelSubscriptionActivity injectable through dagger.android. The subcomponent below
 * injects a single activity instance. Its builder is contributed to the map from activity class to
 * injector factory, so the dispatching injector can find it by the activity's runtime class.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.packet.cancelsubscription.CancelSubscriptionActivity;

@Module(subcomponents = CancelSubscriptionActivityModule.CancelSubscriptionActivitySubcomponent.class)
public abstract class CancelSubscriptionActivityModule {
    /**
     * This constructor is never used, because Dagger needs no instance of a module made only of
     * abstract bindings.
     */
    private CancelSubscriptionActivityModule() {
    }


    @Subcomponent
    public interface CancelSubscriptionActivitySubcomponent extends AndroidInjector<CancelSubscriptionActivity> {
        @Subcomponent.Builder
        abstract class CancelSubscriptionActivitySubcomponentBuilder extends AndroidInjector.Builder<CancelSubscriptionActivity> {
        }
    }

    @ActivityKey(CancelSubscriptionActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindCancelSubscriptionActivityInjectorFactory(CancelSubscriptionActivitySubcomponent.CancelSubscriptionActivitySubcomponentBuilder builder);
}
