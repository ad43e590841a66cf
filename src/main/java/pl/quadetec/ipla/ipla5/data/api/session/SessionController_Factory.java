/*
 * Dagger factory for SessionController that keeps one provider per constructor argument. On each
 * get it resolves both providers and builds a new controller. create only wraps the two providers,
 * and provideInstance does the resolve-and-construct step for callers holding providers.
 * newSessionController is for callers that already have a SessionApi and SessionPrefsRepository in
 * hand.
 */
package pl.quadetec.ipla.ipla5.data.api.session;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SessionController_Factory implements Factory<SessionController> {
    private final Provider<SessionApi> sessionApiProvider;
    private final Provider<SessionPrefsRepository> sessionPrefsRepositoryProvider;

    public SessionController_Factory(Provider<SessionApi> sessionApiProvider, Provider<SessionPrefsRepository> sessionPrefsRepositoryProvider) {  
        this.sessionApiProvider = sessionApiProvider;
        this.sessionPrefsRepositoryProvider = sessionPrefsRepositoryProvider;
    }

    @Override
    public SessionController get() {  
        return provideInstance(sessionApiProvider, sessionPrefsRepositoryProvider);
    }

    public static SessionController_Factory create(Provider<SessionApi> sessionApiProvider, Provider<SessionPrefsRepository> sessionPrefsRepositoryProvider) {  
        return new SessionController_Factory(sessionApiProvider, sessionPrefsRepositoryProvider);
    }

    public static SessionController newSessionController(SessionApi sessionApi, SessionPrefsRepository sessionPrefsRepository) {  
        return new SessionController(sessionApi, sessionPrefsRepository);
    }

    public static SessionController provideInstance(Provider<SessionApi> sessionApiProvider, Provider<SessionPrefsRepository> sessionPrefsRepositoryProvider) {  
        // Both providers are resolved afresh on every call, and nothing is cached in this factory.
        return new SessionController(sessionApiProvider.get(), sessionPrefsRepositoryProvider.get());
    }
}
