/*
 * Dagger factory for SessionPrefsRepository, which has no dependencies, so create returns one
 * shared stateless factory. get, provideInstance and newSessionPrefsRepository each construct a
 * new repository.
 */
package pl.quadetec.ipla.ipla5.data.api.session;

import dagger.internal.Factory;

public final class SessionPrefsRepository_Factory implements Factory<SessionPrefsRepository> {
    private static final SessionPrefsRepository_Factory INSTANCE = new SessionPrefsRepository_Factory();

    @Override
    public SessionPrefsRepository get() {  
        return provideInstance();
    }

    public static SessionPrefsRepository_Factory create() {  
        return INSTANCE;
    }

    public static SessionPrefsRepository newSessionPrefsRepository() {  
        return new SessionPrefsRepository();
    }

    public static SessionPrefsRepository provideInstance() {  
        return new SessionPrefsRepository();
    }
}
