package app.di.module;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.sms.mobile.SmsPaymentActivity;

/**
 * Binds the mobile SmsPaymentActivity's injector; TvSmsPaymentActivity is a separate class with no
 * factory here.
 */
@d.h_2(subcomponents = SmsPaymentActivityModule.SmsPaymentActivitySubcomponent.class)
public abstract class SmsPaymentActivityModule {
    private SmsPaymentActivityModule() {
    }

    @d.k
    public interface SmsPaymentActivitySubcomponent extends AndroidInjector<SmsPaymentActivity> {
        /**
         * Dagger implements this builder; create(activity) seeds the activity, then builds.
         */
        @d.k.a_2
        abstract class SmsPaymentActivitySubcomponentBuilder extends AndroidInjector.Builder<SmsPaymentActivity> {
        }
    }

    @ActivityKey(SmsPaymentActivity.class)
    @d.a_2
    @d.a.d_2
    abstract AndroidInjector.Factory<? extends Activity> bindSmsPaymentActivityInjectorFactory(SmsPaymentActivitySubcomponent.SmsPaymentActivitySubcomponentBuilder builder);
}
