package pl.quadetec.ipla.ipla5.data.api.auth.verification;

import javax.inject.Inject;
import javax.inject.Singleton;

import io.reactivex.Observable;

import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.ipla5.data.api.auth.AuthApi;
import pl.quadetec.ipla.ipla5.data.api.auth.verification.model.ConfirmVerificationParams;
import pl.quadetec.ipla.ipla5.data.api.auth.verification.model.VerifyParams;
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result;

/**
 * One instance is shared. Its only field is final and each URL is read at call time, so no
 * per-call state is kept.
 */
@Singleton
public class VerificationController {

    private final AuthApi authApi;

    @Inject
    public VerificationController(AuthApi authApi) {
        this.authApi = authApi;
    }

    public Observable<Result> confirmVerification(ConfirmVerificationParams params) {
        // Reading the URL here rather than in the constructor picks up a value changed since
        // injection.
        String url = ConfigurationManager.getInstance().getConfirmVerificationUrl();
        return authApi.confirmVerification(url, params);
    }

    public Observable<Result> verify(VerifyParams params) {
        String url = ConfigurationManager.getInstance().getVerifyUrl();
        return authApi.verify(url, params);
    }
}
