/*
 * Wires CodeActivationActivity into dagger.android. A subcomponent performs the injection for each
 * activity instance, and its builder is placed into the map of injector factories under the
 * activity's class. The dispatching injector picks that factory when the activity requests
 * injection.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.buy.codeactivation.mobile.CodeActivationActivity;

@Module(subcomponents = CodeActivationActivityModule.CodeActivationActivitySubcomponent.class)
public abstract class CodeActivationActivityModule {
    /**
     * Only abstract bindings are declared here, so Dagger never instantiates this class.
     */
    private CodeActivationActivityModule() {
    }

    @Subcomponent
    public interface CodeActivationActivitySubcomponent extends AndroidInjector<CodeActivationActivity> {
        /**
         * The inherited AndroidInjector.Builder already holds the seed-and-build logic, so an
         * empty body is enough.
         */
        @Subcomponent.Builder
        abstract class CodeActivationActivitySubcomponentBuilder extends AndroidInjector.Builder<CodeActivationActivity> {
        }
    }

    @ActivityKey(CodeActivationActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindCodeActivationActivityInjectorFactory(CodeActivationActivitySubcomponent.CodeActivationActivitySubcomponentBuilder builder);
}
