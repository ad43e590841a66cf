/*
 * Makes the Application the graph's Context and supplies the application's Resources once per
 * component, so neither comes from an activity.
 */
package app.di.module;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import javax.inject.Singleton;

@Module
public abstract class AndroidModule {

    @Binds
    abstract Context provideContext(Application context);

    @Provides
    @Singleton
    static Resources provideResources(Application app) { return app.getResources(); }
}
