/*
 * Reads and writes login session state through the AccountManager singleton and builds request
 * data from it. It reports whether a session exists or has expired against server time, stores a
 * new AuthResult, picks the login payload class for the stored account type, and signs a session
 * token with the session key. sessionHasExpired dereferences the session without a null check, so
 * sessionExists should be called first.
 */
package pl.quadetec.ipla.ipla5.data.api.session;

import android.support.annotation.Nullable;
import android.util.Base64;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.General.Managers.Account.ACCOUNT_TYPE;
import pl.quadetec.ipla.General.Managers.Account.AccountManager;
import pl.quadetec.ipla.Media.AuthResult;
import pl.quadetec.ipla.Utils.Android.SharedPreferencesUtils;
import pl.quadetec.ipla.Utils.AppUtils;
import pl.quadetec.ipla.ipla5.core.network.JsonRPCParams;
import pl.quadetec.ipla.ipla5.data.api.auth.login.model.request.DeviceId;
import pl.quadetec.ipla.ipla5.data.api.auth.login.model.request.FacebookLoginAuthData;
import pl.quadetec.ipla.ipla5.data.api.auth.login.model.request.IcokLoginAuthData;
import pl.quadetec.ipla.ipla5.data.api.auth.login.model.request.NativeLoginAuthData;
import pl.quadetec.ipla.ipla5.data.api.auth.login.model.request.PlusLoginAuthData;

@Singleton
public class SessionPrefsRepository {

    @Inject
    SessionPrefsRepository() {

    }

    public boolean sessionExists() {
        return AccountManager.getInstance().getSession() != null;
    }

    public boolean sessionHasExpired() {
        // Expiry is held in seconds and scaled to milliseconds before the comparison. For example,
        // expiry 1000 gives 1,000,000 ms, so at server time 1,000,001 ms the difference is -1 and
        // the session counts as expired, while at exactly 1,000,000 ms it does not.
        return AccountManager.getInstance().getSession().getKeyExpirationTime() * 1000L - pl.quadetec.ipla.General.session.ConfigurationManager.getInstance().getServerTimeMillis() < 0;
    }

    public void updateAuthData(final AuthResult authResult) {
        AccountManager.getInstance().storeAuthResult(authResult);
    }

    @Nullable
    public JsonRPCParams.AuthData getLoginData() {
        DeviceId deviceId = new DeviceId("other", IplaProcess.getUniqueDeviceId());
        String login = AccountManager.getInstance().getLogin();
        String password = AccountManager.getInstance().getStoredPassword();
        ACCOUNT_TYPE accountType = AccountManager.getInstance().getAccountType();

        // All three values must be present, even for FB accounts whose payload ignores the
        // password; otherwise the method returns null.
        if (login != null && password != null && accountType != null) {
            switch (accountType) {
                case NATIVE:
                    return new NativeLoginAuthData(login, password, deviceId);
                case FB:
                    return new FacebookLoginAuthData(login, deviceId);
                case PLUS:
                    return new PlusLoginAuthData(login, password, deviceId);
                case ICOK:
                    return new IcokLoginAuthData(login, password, deviceId);
                // Any account type not listed above falls back to the native login payload.
                default:
                    return new NativeLoginAuthData(login, password, deviceId);
            }
        } else {
            return null;
        }
    }

    public String getUidSessionKey() {
        return AccountManager.getInstance().getUidSessionKey();
    }


    public String getClientId() {
        // Returns null when no client_id preference is stored.
        return SharedPreferencesUtils.getString("client_id", (String) null);
    }


    // Token format: id|expiration|spid|micro|signature, signed with HMAC-SHA256 using the session key.
    public String createSessionToken(String micro, String spid) {
        String idString = "";
        String rpcMethod = "";
        String secretKey = "";
        String output = "";

        try {
            idString = AccountManager.getInstance().getSession().getId();
            secretKey = AccountManager.getInstance().getSession().getKey();

            // spid comes before micro in the joined string despite the parameter order. For
            // example, id "a", expiry 60, spid "s" and micro "m" give "a|60|s|m".
            rpcMethod = idString + "|" + Integer.toString(AccountManager.getInstance().getSession().getKeyExpirationTime()) + "|" + spid + "|" + micro;

            Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
            // Flag 10 is Base64.URL_SAFE | Base64.NO_WRAP, so the stored key must be URL-safe
            // Base64; the signature is encoded the same way.
            SecretKeySpec secret_key = new SecretKeySpec(Base64.decode(secretKey, 10), "HmacSHA256");
            sha256_HMAC.init(secret_key);

            byte[] hash = sha256_HMAC.doFinal(rpcMethod.getBytes("UTF-8"));

            output = rpcMethod + "|" + Base64.encodeToString(hash, 10);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException | InvalidKeyException | NullPointerException e) {
            // A missing session surfaces here as a NullPointerException and, like the crypto
            // errors, is only logged.
            Timber.e(e);
        } catch (Exception e) {
            Timber.e(e);
            // The session key is masked in this report, which records only whether it was null.
            AppUtils.logException("createSessionToken error: "
                    + "Session id: " + (idString == null ? "null" : idString)
                    + "Session key: " + (secretKey == null ? "null" : "***")
                    + "Rpc method string: " + (rpcMethod == null ? "null" : rpcMethod)
                    + "Session token: " + (output == null ? "null" : output), e);
        }

        // output is assigned only after signing succeeds, so after any caught exception the caller
        // gets its initial value, never an unsigned string.
        return output;
    }
}
