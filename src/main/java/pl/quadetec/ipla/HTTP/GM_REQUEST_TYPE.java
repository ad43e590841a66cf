package pl.quadetec.ipla.HTTP;

/**
 * Kind of account request that a callback reports its result for.
 */
public enum GM_REQUEST_TYPE {
    LOGIN,
    GET_SESSION,
    REGISTER,
    CHANGE_PASSWORD,
    CHANGE_EMAIL,
    UPDATE_PROFILE,
    DELETE_USER,
    ACCEPT_RULES,
    UNACCEPT_RULES,
    VERIFY,
    CONFIRM_VERIFICATION,
    CHECK_PLUS,
    CONNECT_PLUS,
    CONFIRM_PLUS,
    DISCONNECT_PLUS
}
