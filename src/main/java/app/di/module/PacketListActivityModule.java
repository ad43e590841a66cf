/*
 * Registers injection for PacketListActivity. A subcomponent performs the injection per activity
 * instance. Its builder is contributed to the factory map keyed by activity class, so
 * dagger.android can find it from the activity's runtime class.
 */
package app.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.multibindings.IntoMap;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.packet.list.PacketListActivity;

@Module(subcomponents = PacketListActivityModule.PacketListActivitySubcomponent.class)
public abstract class PacketListActivityModule {
    /**
     * Dagger never instantiates a module that holds only abstract bindings.
     */
    private PacketListActivityModule() {
    }

    @Subcomponent
    public interface PacketListActivitySubcomponent extends AndroidInjector<PacketListActivity> {
        @Subcomponent.Builder
        abstract class PacketListActivitySubcomponentBuilder extends AndroidInjector.Builder<PacketListActivity> {
        }
    }

    @ActivityKey(PacketListActivity.class)
    @Binds
    @IntoMap
    abstract AndroidInjector.Factory<? extends Activity> bindPacketListActivityInjectorFactory(PacketListActivitySubcomponent.PacketListActivitySubcomponentBuilder builder);

}
