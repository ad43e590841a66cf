package pl.quadetec.ipla.Media;

import java.util.Locale;

/**
 * The backend error codes (CODES, shared with gmapi) plus the backend function of a JSON-RPC
 * method. A code prints as 02.xx.yyy: xx names the function (CpFunction), yyy the failure (CODES).
 */
public class Errors extends pl.prinodex.gmapi.errors.Errors {

    /**
     * Backend functions; the code is the position in this list, two digits. The name matches the
     * JSON-RPC method name once underscores and letter case are dropped.
     */
    public enum CpFunction {
        UNKNOWN,
        CLIENT_TO_NETWORK_CONNECTION,
        ACCEPT_RULES,
        AUTH_LOGIN,
        AUTH_REGISTER,
        CHANGE_EMAIL,
        CHANGE_PASSWORD,
        CHECK_PLUS,
        CONFIRM_PLUS_REGISTRATION,
        CONFIRM_VERIFICATION,
        CONNECT_PLUS,
        DELETE_USER,
        DISCONNECT_PLUS,
        GET_ALL_RULES,
        GET_CATEGORY,
        GET_CATEGORY_CONTENT,
        GET_CHANNELS_CURRENT_PROGRAM,
        GET_CHANNELS_PROGRAM,
        GET_CONFIGURATION,
        GET_C_BASIC_NAVIGATION,
        GET_C_FLAT_NAVIGATION,
        GET_LIVE_CHANNELS,
        GET_LIVE_CHANNELS_TREE_NAVIGATION,
        GET_MEDIA,
        GET_MEDIA_LIST,
        GET_MEDIA_RELATED_CONTENT,
        GET_PACKET_CONTENT,
        GET_PACKET_TREE_NAVIGATION,
        GET_PSEUDO_LICENSE,
        GET_RULES_STATUS,
        GET_SEARCH_CONTENT_WITH_TREE_NAVIGATION,
        GET_SEARCH_SUGGESTIONS,
        GET_SESSION,
        GET_SUB_CATEGORIES,
        GET_SUB_CATEGORIES_BASIC_NAVIGATION,
        GET_TV_CHANNELS,
        GET_TV_CHANNELS_TREE_NAVIGATION,
        GET_UNACCEPTED_RULES,
        GET_WIDEVINE_LICENSE,
        LOGOUT,
        PRE_PLAY_DATA,
        REQUEST_PASSWORD_RESET,
        UNACCEPT_RULES,
        UPDATE_PROFILE,
        VERIFY;

        public String getCode() {
            return String.format(Locale.US, "%02d", ordinal());
        }

        public String getCodeName() {
            return name();
        }
    }

    /**
     * Finds the function of a JSON-RPC method name, e.g. "getCategoryContent" gives
     * GET_CATEGORY_CONTENT; an unknown or null name gives UNKNOWN.
     */
    public static CpFunction getCpFunction(String method) {
        if (method == null) {
            return CpFunction.UNKNOWN;
        }
        String wanted = method.replace("_", "").toLowerCase(Locale.US);
        for (CpFunction function : CpFunction.values()) {
            if (function.name().replace("_", "").toLowerCase(Locale.US).equals(wanted)) {
                return function;
            }
        }
        return CpFunction.UNKNOWN;
    }
}
