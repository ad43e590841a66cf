package pl.quadetec.ipla.GUI.Activities.Login;

import java.util.Collection;
import java.util.HashSet;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for sign-in at Facebook (the Facebook app or its web page), for tests only: the app has
 * no Facebook app id, so the served SDK cannot start its own sign-in. The user signs in as
 * {@link #USER_ID}: the registered callback gets that user's token, as the SDK hands it over after
 * a successful sign-in.
 */
@Implements(LoginManager.class)
public class ShadowFacebookSignIn {

    public static final String USER_ID = "fb-user-7";

    private static FacebookCallback<LoginResult> callback;

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> loginCallback) {
        callback = loginCallback;
    }

    @Implementation
    protected void unregisterCallback(CallbackManager callbackManager) {
        callback = null;
    }

    @Implementation
    protected void logInWithReadPermissions(android.support.v4.app.Fragment fragment, Collection<String> permissions) {
        AccessToken token = new AccessToken("stand-in-token", "stand-in-app", USER_ID, permissions, null, null, null, null, null);
        ShadowFacebookToken.current = token;
        if (callback != null) {
            callback.onSuccess(new LoginResult(token, new HashSet<>(permissions), new HashSet<String>()));
        }
    }

    /** The SDK's current token, kept here since the SDK itself is not set up. */
    @Implements(AccessToken.class)
    public static class ShadowFacebookToken {
        static AccessToken current;

        @Implementation
        protected static AccessToken getCurrentAccessToken() {
            return current;
        }

        @Implementation
        protected static void setCurrentAccessToken(AccessToken token) {
            current = token;
        }
    }
}
