package pl.quadetec.ipla.ipla5.core.network;

import android.support.annotation.Nullable;

import java.util.concurrent.atomic.AtomicLong;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;
import pl.quadetec.ipla.ipla5.data.api.session.SessionController;
import pl.quadetec.ipla.ipla5.data.api.session.SessionPrefsRepository;

/**
 * A JSON-RPC 2.0 request envelope. create() fills the params' common fields: user agent data,
 * client id and, when a session exists, a session token (the session is renewed first when it
 * has expired and a controller is given).
 */
public class JsonRPCRequest {

    private static final String VERSION = "2.0";
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    public final String jsonrpc = VERSION;
    public final long id;
    public final String method;
    public final Object params;

    private JsonRPCRequest(long id, String method, Object params) {
        this.id = id;
        this.method = method;
        this.params = params;
    }

    public static JsonRPCRequest create(String method, String namespace, Object value,
            SessionPrefsRepository sessionPrefsRepository, @Nullable SessionController sessionController) {
        if (value instanceof JsonRPCParams) {
            JsonRPCParams params = (JsonRPCParams) value;
            params.userAgentData = new JsonRPCParamUserAgentData.UserAgentData(ScreenUtils.isTelevision(),
                    appBuild(), true, false).toMap();
            if (params.clientId == null) {
                params.clientId = sessionPrefsRepository.getClientId();
            }
            // login requests carry their own auth data (SessionController passes no controller)
            if (params.authData == null && sessionPrefsRepository.sessionExists()) {
                if (sessionController != null && sessionPrefsRepository.sessionHasExpired()) {
                    sessionController.refreshSession().blockingGet();
                }
                params.authData = new JsonRPCParams.SessionAuthData(
                        sessionPrefsRepository.createSessionToken(namespace, method));
            }
        }
        return new JsonRPCRequest(NEXT_ID.getAndIncrement(), method, value);
    }

    private static int appBuild() {
        try {
            IplaProcess app = IplaProcess.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
