/*
 * Dagger members injector that fills the dispatching Android injectors of an IplaProcess instance,
 * one for each component kind: activities, broadcast receivers, framework and support fragments,
 * services and content providers. The six providers are held as given, and each is asked for its
 * value only inside injectMembers, once per call. The framework injectors are assigned first
 * through the dagger.android helper. Then injectSetInjected marks the instance, and the support
 * fragment injector follows through the dagger.android.support helper.
 */
package pl.quadetec.ipla.General;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class IplaProcessInjector implements MembersInjector<IplaProcess> {
    private final Provider<DispatchingAndroidInjector<Activity>> activityInjector;
    private final Provider<DispatchingAndroidInjector<BroadcastReceiver>> receiverInjector;
    private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector;
    private final Provider<DispatchingAndroidInjector<Service>> serviceInjector;
    private final Provider<DispatchingAndroidInjector<ContentProvider>> providerInjector;
    private final Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjector;

    /**
     * Stores the providers without calling them, so building this injector does not create any
     * DispatchingAndroidInjector yet.
     */
    public IplaProcessInjector(
            Provider<DispatchingAndroidInjector<Activity>> activityInjector,
            Provider<DispatchingAndroidInjector<BroadcastReceiver>> receiverInjector,
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
            Provider<DispatchingAndroidInjector<Service>> serviceInjector,
            Provider<DispatchingAndroidInjector<ContentProvider>> providerInjector,
            Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjector) {
        this.activityInjector = activityInjector;
        this.receiverInjector = receiverInjector;
        this.fragmentInjector = fragmentInjector;
        this.serviceInjector = serviceInjector;
        this.providerInjector = providerInjector;
        this.supportFragmentInjector = supportFragmentInjector;
    }

    /**
     * Static factory that does the same as the constructor, returned as the MembersInjector
     * interface type.
     */
    public static MembersInjector<IplaProcess> create(
            Provider<DispatchingAndroidInjector<Activity>> activityInjector,
            Provider<DispatchingAndroidInjector<BroadcastReceiver>> receiverInjector,
            Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector,
            Provider<DispatchingAndroidInjector<Service>> serviceInjector,
            Provider<DispatchingAndroidInjector<ContentProvider>> providerInjector,
            Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjector) {
        return new IplaProcessInjector(
                activityInjector,
                receiverInjector,
                fragmentInjector,
                serviceInjector,
                providerInjector,
                supportFragmentInjector);
    }

    @Override
    public void injectMembers(IplaProcess instance) {
        DaggerApplication_MembersInjector.injectActivityInjector(instance, this.activityInjector.get());
        DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, this.receiverInjector.get());
        DaggerApplication_MembersInjector.injectFragmentInjector(instance, this.fragmentInjector.get());
        DaggerApplication_MembersInjector.injectServiceInjector(instance, this.serviceInjector.get());
        DaggerApplication_MembersInjector.injectContentProviderInjector(instance, this.providerInjector.get());
        // Runs after the five framework injectors are assigned and before the support fragment
        // injector.
        DaggerApplication_MembersInjector.injectSetInjected(instance);
        // The support helper class has the same simple name as the one used above, so it is
        // written with its full package here.
        dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(instance, this.supportFragmentInjector.get());
    }
}
