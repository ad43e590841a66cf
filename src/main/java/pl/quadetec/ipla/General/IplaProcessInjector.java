package pl.quadetec.ipla.General;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import dagger.android.DispatchingAndroidInjector;

public final class IplaProcessInjector implements d.g_2<IplaProcess> {
    private final e.a.c_2<DispatchingAndroidInjector<Activity>> activityInjector;
    private final e.a.c_2<DispatchingAndroidInjector<BroadcastReceiver>> receiverInjector;
    private final e.a.c_2<DispatchingAndroidInjector<Fragment>> fragmentInjector;
    private final e.a.c_2<DispatchingAndroidInjector<Service>> serviceInjector;
    private final e.a.c_2<DispatchingAndroidInjector<ContentProvider>> providerInjector;
    private final e.a.c_2<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjector;

    public IplaProcessInjector(
            e.a.c_2<DispatchingAndroidInjector<Activity>> activityInjector,
            e.a.c_2<DispatchingAndroidInjector<BroadcastReceiver>> receiverInjector,
            e.a.c_2<DispatchingAndroidInjector<Fragment>> fragmentInjector,
            e.a.c_2<DispatchingAndroidInjector<Service>> serviceInjector,
            e.a.c_2<DispatchingAndroidInjector<ContentProvider>> providerInjector,
            e.a.c_2<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjector) {
        this.activityInjector = activityInjector;
        this.receiverInjector = receiverInjector;
        this.fragmentInjector = fragmentInjector;
        this.serviceInjector = serviceInjector;
        this.providerInjector = providerInjector;
        this.supportFragmentInjector = supportFragmentInjector;
    }

    public static d.g_2<IplaProcess> create(
            e.a.c_2<DispatchingAndroidInjector<Activity>> activityInjector,
            e.a.c_2<DispatchingAndroidInjector<BroadcastReceiver>> receiverInjector,
            e.a.c_2<DispatchingAndroidInjector<Fragment>> fragmentInjector,
            e.a.c_2<DispatchingAndroidInjector<Service>> serviceInjector,
            e.a.c_2<DispatchingAndroidInjector<ContentProvider>> providerInjector,
            e.a.c_2<DispatchingAndroidInjector<android.support.v4.app.Fragment>> supportFragmentInjector) {
        return new IplaProcessInjector(
                activityInjector,
                receiverInjector,
                fragmentInjector,
                serviceInjector,
                providerInjector,
                supportFragmentInjector);
    }

    @Override
    public void a(IplaProcess instance) {
        dagger.android.l.a(instance, this.activityInjector.get());
        dagger.android.l.b(instance, this.receiverInjector.get());
        dagger.android.l.d(instance, this.fragmentInjector.get());
        dagger.android.l.e(instance, this.serviceInjector.get());
        dagger.android.l.c(instance, this.providerInjector.get());
        dagger.android.l.b(instance);
        dagger.android.support.f_2.a(instance, this.supportFragmentInjector.get());
    }
}
