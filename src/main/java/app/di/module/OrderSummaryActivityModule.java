/*
 * Makes OrderSummaryActivity injectable. The nested subcomponent injects one activity instance,
 * and its builder is bound into the map of injector factories under the activity's class. The
 * dispatching injector reads that map when the activity is injected.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.mobile.OrderSummaryActivity;

@Module(subcomponents = OrderSummaryActivityModule.OrderSummaryActivitySubcomponent.class)
public abstract class OrderSummaryActivityModule {
    /**
     * The module has only abstract bindings, so it needs no instance.
     */
    private OrderSummaryActivityModule() {
    }

    @Subcomponent
    public interface OrderSummaryActivitySubcomponent extends AndroidInjector<OrderSummaryActivity> {
        @Subcomponent.Builder
        abstract class OrderSummaryActivitySubcomponentBuilder extends AndroidInjector.Builder<OrderSummaryActivity> {
        }
    }

    @ActivityKey(OrderSummaryActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindOrderSummaryActivityInjectorFactory(OrderSummaryActivitySubcomponent.OrderSummaryActivitySubcomponentBuilder builder);
}
