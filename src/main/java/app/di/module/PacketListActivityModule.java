package app.di.module;

import android.app.Activity;

import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import pl.quadetec.ipla.ipla5.presentation.packet.list.PacketListActivity;

/**
 * Declares PacketListActivity's injector subcomponent; listing it in subcomponents lets its
 * builder be bound below.
 */
@d.h_2(subcomponents = PacketListActivityModule.PacketListActivitySubcomponent.class)
public abstract class PacketListActivityModule {
    private PacketListActivityModule() {
    }

    @d.k
    public interface PacketListActivitySubcomponent extends AndroidInjector<PacketListActivity> {
        @d.k.a_2
        abstract class PacketListActivitySubcomponentBuilder extends AndroidInjector.Builder<PacketListActivity> {
        }
    }

    /**
     * Looked up by exact class, so a subclass of PacketListActivity gets no injector.
     */
    @ActivityKey(PacketListActivity.class)
    @d.a_2
    @d.a.d_2
    abstract AndroidInjector.Factory<? extends Activity> bindPacketListActivityInjectorFactory(PacketListActivitySubcomponent.PacketListActivitySubcomponentBuilder builder);

}
