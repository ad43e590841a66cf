/*
 * Lists the read permissions requested at Facebook login and checks whether the current access
 * token already grants a given set of permissions.
 */
package pl.quadetec.ipla.Common;

import com.facebook.AccessToken;

import java.util.ArrayList;
import java.util.List;

public class FacebookPermissions {
    public final static String FB_PASS_KEY = "fb_pass";
    public static final List<String> READ_PERMISSIONS = new ArrayList<String>();

    static {
        READ_PERMISSIONS.add("email");
        READ_PERMISSIONS.add("public_profile");
    }

    public static boolean hasPermissions(List<String> permissions) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        // With no current token the answer is false; with a token, an empty list yields true,
        // because containsAll of nothing is true.
        return token != null ? token.getPermissions().containsAll(permissions) : false;
    }
}
