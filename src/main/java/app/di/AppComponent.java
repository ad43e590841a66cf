/*
 * Declares the application-wide Dagger component, a singleton-scoped graph built from the listed
 * modules, which injects into a DaggerApplication through AndroidInjector. The Builder takes the
 * Application instance as a bound value before build(), so any binding in the modules can ask for
 * it. The inject methods let types outside constructor injection request their dependencies
 * explicitly.
 */
package app.di;

import android.app.Application;

import app.di.module.ActivityBindingModule;
import app.di.module.AndroidModule;
import app.di.module.ApiServiceModule;
import app.di.module.DatabaseModule;
import app.di.module.NetworkModule;
import app.di.module.TvFragmentsModule;
import app.di.module.ViewModelModule;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;
import dagger.android.support.DaggerApplication;

import javax.inject.Singleton;

import pl.quadetec.ipla.GUI.Activities.MediaCard.Channel.ChannelOverviewPresenter;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Live.LiveOverviewPresenter;
import pl.quadetec.ipla.GUI.Activities.MediaCard.Vod.VodOverviewPresenter;
import pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions.DownloadOptionsController;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.loaders2.LogoutTask;
import pl.quadetec.ipla.Media.PriceAndRestrictionInfoUpdater;
import pl.quadetec.ipla.ipla5.data.api.session.SessionInterceptor;

@Singleton
@Component(
        modules = {
        AndroidModule.class,
                DatabaseModule.class,
                ActivityBindingModule.class,
                TvFragmentsModule.class,
                ViewModelModule.class,
                NetworkModule.class,
                ApiServiceModule.class,
                AndroidSupportInjectionModule.class
        }
)
public interface AppComponent extends AndroidInjector<DaggerApplication> {

    @Component.Builder
    interface Builder {
        /**
         * The Application given here becomes injectable across the whole graph; Dagger's generated
         * builder requires it to be set before build() is called.
         */
        @BindsInstance
        Builder application(Application application);
        AppComponent build();
    }

    // Each inject method fills the @Inject fields and methods of an instance its caller passes in;
    // nothing is injected into that instance until the call is made.
    void inject(ChannelOverviewPresenter channelOverviewPresenter);
    void inject(LiveOverviewPresenter liveOverviewPresenter);
    void inject(VodOverviewPresenter vodOverviewPresenter);
    void inject(IplaProcess iplaProcess);
    void inject(LogoutTask logoutTask);
    void inject(PriceAndRestrictionInfoUpdater priceAndRestrictionInfoUpdater);
    void inject(DownloadOptionsController downloadOptionsController);
    void inject(SessionInterceptor sessionInterceptor);

}
