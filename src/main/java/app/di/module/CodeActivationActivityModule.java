package app.di.module;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.mobile.CodeActivationActivity;

/**
 * Covers the mobile CodeActivationActivity only; TvCodeActivationActivity is a separate class with
 * no factory here.
 */
@d.h_2(subcomponents = CodeActivationActivityModule.CodeActivationActivitySubcomponent.class)
public abstract class CodeActivationActivityModule {
    private CodeActivationActivityModule() {
    }

    @d.k
    public interface CodeActivationActivitySubcomponent extends AndroidInjector<CodeActivationActivity> {
        /**
         * Nothing to add: AndroidInjector.Builder already declares seedInstance and build, and
         * create(activity) calls both.
         */
        @d.k.a_2
        abstract class CodeActivationActivitySubcomponentBuilder extends AndroidInjector.Builder<CodeActivationActivity> {
        }
    }

    @ActivityKey(CodeActivationActivity.class)
    @d.a_2
    @d.a.d_2
    abstract AndroidInjector.Factory<? extends Activity> bindCodeActivationActivityInjectorFactory(CodeActivationActivitySubcomponent.CodeActivationActivitySubcomponentBuilder builder);
}
