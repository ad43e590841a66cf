/*
 * Wires Dagger injection for TvAccessOptionActivity: the nested subcomponent is an AndroidInjector
 * for that activity, created through its builder.
 */
package app.di.module;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import pl.quadetec.ipla.ipla5.presentation.payment.accessoption.tv.TvAccessOptionActivity;

@Module(subcomponents = TvAccessOptionModule.TvAccessOptionSubcomponent.class)
public abstract class TvAccessOptionModule {

    @Subcomponent
    public interface TvAccessOptionSubcomponent extends AndroidInjector<TvAccessOptionActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TvAccessOptionActivity> {
        }
    }

    /**
     * Puts that builder into the activity injector map keyed by TvAccessOptionActivity.class,
     * which is how dagger.android finds the injector for that activity.
     */
    @Binds
    @IntoMap
    @ActivityKey(TvAccessOptionActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindTvAccessOptionActivityInjector(TvAccessOptionSubcomponent.Builder builder);

    private TvAccessOptionModule() {
    }
}
