/*
 * Opens the app's Room database under the file name "ipla_database" and exposes its PossessionDao.
 * Both are scoped once per component, so everything in the component shares one database.
 */
package app.di.module;

import android.app.Application;
import android.arch.persistence.room.Room;

import pl.quadetec.ipla.ipla5.data.local.AppDatabase;
import pl.quadetec.ipla.ipla5.data.local.possessions.PossessionDao;

import dagger.Module;
import dagger.Provides;
import javax.inject.Singleton;

@Module
public class DatabaseModule {

    @Provides
    @Singleton
    AppDatabase provideAppDatabase(Application app) {
        // The application context is passed so the database never keeps a reference to a
        // shorter-lived context.
        return Room
            .databaseBuilder(app.getApplicationContext(), AppDatabase.class, "ipla_database")
            .build();
    }

    @Provides
    @Singleton
    PossessionDao providePossessionDao(AppDatabase db) {
        return db.possessionDao();
    }
}
