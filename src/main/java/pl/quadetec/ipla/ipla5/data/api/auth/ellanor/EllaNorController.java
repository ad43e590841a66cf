package pl.quadetec.ipla.ipla5.data.api.auth.ellanor;

import javax.inject.Inject;

import io.reactivex.Observable;

import pl.quadetec.ipla.General.session.ConfigurationManager;
import pl.quadetec.ipla.ipla5.data.api.auth.AuthApi;
import pl.quadetec.ipla.ipla5.data.api.auth.ellanor.model.ConfirmEllaNorParams;
import pl.quadetec.ipla.ipla5.data.api.auth.ellanor.model.ConnectPlusParams;
import pl.quadetec.ipla.ipla5.data.api.shared.model.Result;

public class EllaNorController {

    private final AuthApi authApi;

    @Inject
    public EllaNorController(AuthApi authApi) {
        this.authApi = authApi;
    }

    /**
     * The URL is read from ConfigurationManager on every call, not in the constructor, so a
     * value changed after injection is picked up.
     */
    public Observable<Result> confirmEllaNor(ConfirmEllaNorParams params) {
        String url = ConfigurationManager.getInstance().getConfirmEllaNorUrl();
        return authApi.confirmEllaNor(url, params);
    }

    /**
     * Uses the connect-plus URL, while confirmEllaNor uses the confirm URL.
     */
    public Observable<Result> connectPlus(ConnectPlusParams params) {
        String url = ConfigurationManager.getInstance().getConnectPlusUrl();
        return authApi.connectPlus(url, params);
    }
}
