/*
 * When TvCodeAccessInfoActivity asks for injection, dagger-android looks up its class in the map
 * of Activity injector factories. The builder bound here is seeded with the activity and builds
 * the subcomponent that fills its injected members.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.tv.TvCodeAccessInfoActivity;

/**
 * Declares TvCodeAccessInfoActivity's injector subcomponent and binds its builder under TvCodeAccessInfoActivity.class.
 */
@Module(subcomponents = TvCodeAccessInfoActivityModule.TvCodeAccessInfoActivitySubcomponent.class)
public abstract class TvCodeAccessInfoActivityModule {

    /**
     * The module is never instantiated, because Dagger only reads its annotations and its abstract
     * binding.
     */
    private TvCodeAccessInfoActivityModule() {
    }

    /**
     * The subcomponent has no modules, so the parent component must supply everything the activity
     * injects.
     */
    @Subcomponent
    public interface TvCodeAccessInfoActivitySubcomponent extends AndroidInjector<TvCodeAccessInfoActivity> {
        /**
         * Dagger generates this builder, and AndroidInjector.Builder seeds it with the activity
         * before build.
         */
        @Subcomponent.Builder
        abstract class TvCodeAccessInfoActivitySubcomponentBuilder extends AndroidInjector.Builder<TvCodeAccessInfoActivity> {
        }
    }

    @ActivityKey(TvCodeAccessInfoActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindTvCodeAccessInfoActivityInjectorFactory(TvCodeAccessInfoActivitySubcomponent.TvCodeAccessInfoActivitySubcomponentBuilder builder);
}
