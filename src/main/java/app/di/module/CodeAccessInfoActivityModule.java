/*
 * Dagger-android looks up this activity's class in the map of Activity injector factories when the
 * activity asks to be injected. It finds the builder bound here, seeds it with the activity,
 * builds the subcomponent and fills the activity's injected members.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.payment.codeaccessinfo.mobile.CodeAccessInfoActivity;

/**
 * Declares CodeAccessInfoActivity's injector subcomponent and binds its builder under CodeAccessInfoActivity.class.
 */
@Module(subcomponents = CodeAccessInfoActivityModule.CodeAccessInfoActivitySubcomponent.class)
public abstract class CodeAccessInfoActivityModule {

    /**
     * The module is only read by Dagger for its annotations and abstract binding, so it is never
     * instantiated.
     */
    private CodeAccessInfoActivityModule() {
    }

    /**
     * The subcomponent lists no modules of its own, so every dependency of the activity must come
     * from the parent component.
     */
    @Subcomponent
    public interface CodeAccessInfoActivitySubcomponent extends AndroidInjector<CodeAccessInfoActivity> {
        /**
         * Dagger generates this builder, and AndroidInjector.Builder takes the activity instance
         * as its seed before build.
         */
        @Subcomponent.Builder
        abstract class CodeAccessInfoActivitySubcomponentBuilder extends AndroidInjector.Builder<CodeAccessInfoActivity> {
        }
    }

    @ActivityKey(CodeAccessInfoActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindCodeAccessInfoActivityInjectorFactory(CodeAccessInfoActivitySubcomponent.CodeAccessInfoActivitySubcomponentBuilder builder);
}
