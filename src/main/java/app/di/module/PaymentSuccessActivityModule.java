/*
 * Lets Dagger inject PaymentSuccessActivity. A nested subcomponent handles a single activity
 * instance. Its builder is added to the map from activity class to injector factory, where the
 * dispatching injector looks it up when the activity asks to be injected.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.paymentsuccess.mobile.PaymentSuccessActivity;

@Module(subcomponents = PaymentSuccessActivityModule.PaymentSuccessActivitySubcomponent.class)
public abstract class PaymentSuccessActivityModule {

    /**
     * Only abstract bindings are declared here, so Dagger needs no module instance.
     */
    private PaymentSuccessActivityModule() {
    }

    @Subcomponent
    public interface PaymentSuccessActivitySubcomponent extends AndroidInjector<PaymentSuccessActivity> {
        @Subcomponent.Builder
        abstract class PaymentSuccessActivitySubcomponentBuilder extends AndroidInjector.Builder<PaymentSuccessActivity> {
        }
    }

    @ActivityKey(PaymentSuccessActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindPaymentSuccessActivityInjectorFactory(PaymentSuccessActivitySubcomponent.PaymentSuccessActivitySubcomponentBuilder builder);
}
