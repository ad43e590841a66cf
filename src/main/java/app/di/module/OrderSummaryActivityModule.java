package app.di.module;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.ordersummary.mobile.OrderSummaryActivity;

/**
 * Binds the mobile OrderSummaryActivity's injector factory; TvOrderSummaryActivity, a separate
 * class, is not matched by this key.
 */
@d.h_2(subcomponents = OrderSummaryActivityModule.OrderSummaryActivitySubcomponent.class)
public abstract class OrderSummaryActivityModule {
    private OrderSummaryActivityModule() {
    }

    @d.k
    public interface OrderSummaryActivitySubcomponent extends AndroidInjector<OrderSummaryActivity> {
        @d.k.a_2
        abstract class OrderSummaryActivitySubcomponentBuilder extends AndroidInjector.Builder<OrderSummaryActivity> {
        }
    }

    /**
     * A second factory under this key in one component fails the build.
     */
    @ActivityKey(OrderSummaryActivity.class)
    @d.a_2
    @d.a.d_2
    abstract AndroidInjector.Factory<? extends Activity> bindOrderSummaryActivityInjectorFactory(OrderSummaryActivitySubcomponent.OrderSummaryActivitySubcomponentBuilder builder);
}
