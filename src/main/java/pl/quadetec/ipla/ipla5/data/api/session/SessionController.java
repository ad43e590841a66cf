package pl.quadetec.ipla.ipla5.data.api.session;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

import io.reactivex.Single;

import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.Media.AuthResult;
import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams;

@Singleton
public class SessionController {

    private final SessionApi sessionApi;
    private final SessionPrefsRepository sessionPrefsRepository;

    @Inject
    public SessionController(SessionApi sessionApi, SessionPrefsRepository sessionPrefsRepository) {
        this.sessionApi = sessionApi;
        this.sessionPrefsRepository = sessionPrefsRepository;
    }

    private JsonRPCParams getLoginParams(final JsonRPCParams.AuthData authData) {
        JsonRPCParams params = new JsonRPCParams();
        params.authData = authData;
        return params;
    }

    /**
     * Logs in again with the stored credentials at the login URL from the configuration. getLoginData
     * may return null, and that null is still sent as authData.
     */
    public Single<AuthResult> refreshSession() {
        String loginUrl = ConfigurationManager.getInstance().getLoginUrl();
        // updateAuthData is chained before the Timber.d calls, and both read the same AuthResult. The
        // session in that result must be non-null for the id and expiry lines.
        return sessionApi.refreshSession(loginUrl, getLoginParams(sessionPrefsRepository.getLoginData()))
                .doOnSuccess(sessionPrefsRepository::updateAuthData)
                .doOnSuccess(authResult -> {
                    Timber.d("Session refreshed !");
                    Timber.d("Session id: %s", authResult.getSession().getId());
                    Timber.d("Session key expiration time: %d", authResult.getSession().getKeyExpirationTime());
                });
    }

}
