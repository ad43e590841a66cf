/*
 * When CodeActivationSuccessActivity asks to be injected, dagger-android looks up its class in the
 * map of Activity injector factories. It finds the builder bound here, seeds it with the activity
 * and builds the subcomponent that fills the activity's injected members.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.codeactivationsuccess.mobile.CodeActivationSuccessActivity;

/**
 * Declares CodeActivationSuccessActivity's injector subcomponent and binds its builder under CodeActivationSuccessActivity.class.
 */
@Module(subcomponents = CodeActivationSuccessActivityModule.CodeActivationSuccessActivitySubcomponent.class)
public abstract class CodeActivationSuccessActivityModule {

    /**
     * The module is never instantiated, because Dagger only reads its annotations and its abstract
     * binding.
     */
    private CodeActivationSuccessActivityModule() {
    }

    /**
     * The subcomponent has no modules of its own, so all of the activity's dependencies come from
     * the parent component.
     */
    @Subcomponent
    public interface CodeActivationSuccessActivitySubcomponent extends AndroidInjector<CodeActivationSuccessActivity> {
        /**
         * The implementation is generated by Dagger, and the activity instance is seeded into it
         * before build.
         */
        @Subcomponent.Builder
        abstract class CodeActivationSuccessActivitySubcomponentBuilder extends AndroidInjector.Builder<CodeActivationSuccessActivity> {
        }
    }

    @ActivityKey(CodeActivationSuccessActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindCodeActivationSuccessActivityInjectorFactory(CodeActivationSuccessActivitySubcomponent.CodeActivationSuccessActivitySubcomponentBuilder builder);
}
