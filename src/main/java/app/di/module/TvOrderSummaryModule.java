/*
 * Sets up Dagger injection for TvOrderSummaryActivity: its own subcomponent, built through the
 * nested builder, injects the activity.
 */
package app.di.module;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

import pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.tv.TvOrderSummaryActivity;

@Module(subcomponents = TvOrderSummaryModule.TvOrderSummarySubcomponent.class)
public abstract class TvOrderSummaryModule {

    @Subcomponent
    public interface TvOrderSummarySubcomponent extends AndroidInjector<TvOrderSummaryActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<TvOrderSummaryActivity> {
        }
    }

    /**
     * Enters the builder into the activity injector map under TvOrderSummaryActivity.class, so
     * dagger.android can look it up by that class key.
     */
    @Binds
    @IntoMap
    @ActivityKey(TvOrderSummaryActivity.class)
    abstract AndroidInjector.Factory<? extends Activity> bindTvOrderSummaryActivityInjector(TvOrderSummarySubcomponent.Builder builder);

    private TvOrderSummaryModule() {
    }
}
