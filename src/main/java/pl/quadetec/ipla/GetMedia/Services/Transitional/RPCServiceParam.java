/*
 * Holds the JSON-RPC parameter key names that service calls put into their parameter maps. Fields
 * are package-private except START and RODO, which code outside this package can read.
 */
package pl.quadetec.ipla.GetMedia.Services.Transitional;

public class RPCServiceParam {
    static final String BIRTH_YEAR = "birthYear";
    static final String BUNDLES = "bundles";
    static final String CAPTCHA = "captcha";
    static final String CPID = "cpid";
    static final String DEVICE_ID = "deviceId";
    static final String FILTERS = "filters";
    /**
     * ID_KEY and ID share "id", as do TYPE and TYPE_ALT, VALUE and VALUE_ALT, and LOGIN and
     * LOGIN_ALT. Using both names of a pair in one map writes the same key, and the second put
     * replaces the first.
     */
    static final String ID_KEY = "id";
    static final String ID = "id";
    static final String LIMIT = "limit";
    static final String LOCATION = "location";
    /**
     * Key under which sendRequest adds the auth message; stripMessage removes the same key by its
     * literal text, so the two must stay equal.
     */
    static final String MESSAGE = "message";
    static final String MSISDN = "msisdn";
    static final String NAME = "name";
    static final String NAVIGATION = "navigation";
    static final String NEW_PASSWORD = "newPassword";
    static final String NEWSLETTER = "newsletter";
    static final String NICK = "nick";
    static final String OFFSET = "offset";
    static final String OLD_PASSWORD = "oldPassword";
    static final String OTHER = "other";
    static final String PASSWORD = "password";
    /**
     * ICOK logins use these suffixed keys in place of login, password and deviceId; see
     * buildLoginParams.
     */
    static final String PASSWORD_ICOK = "passwordICOK";
    static final String PLACE = "place";
    static final String QUERY = "query";
    static final String REGISTRATION = "registration";
    static final String RULES_IDS = "rulesIds";
    static final String RULES_TYPE = "rulesType";
    /**
     * Key for the signed token from createSessionToken.
     */
    static final String SESSION_TOKEN = "sessionToken";
    static final String SEX = "sex";
    static final String STAFF_RECOMMENDATIONS_LIST_ID = "staffRecommendationsListId";
    static final String SYSTEM = "system";
    static final String TIMESTAMP = "timestamp";
    static final String TYPE = "type";
    static final String TYPE_ALT = "type";
    static final String TO_DATE = "toDate";
    /**
     * Carries RpcRequestParams.getUserAgentData as a map on every sent request.
     */
    static final String USER_AGENT_DATA = "userAgentData";
    static final String USER_CONTENT = "user_content";
    static final String VALUE = "value";
    static final String VALUE_ALT = "value";
    static final String VERIFICATION_CODE = "verificationCode";
    public static final String START = "start";
    static final String FROM_DATE = "fromDate";
    static final String CATIDS = "catids";
    static final String BUNDLE_NAME = "bundle_name";
    static final String CHANNEL_IDS = "channelIds";
    public static final String RODO = "rodo";
    static final String PACKET_CODE = "packetCode";
    static final String DEVICE_NAME = "deviceName";
    static final String COLLECTION = "collection";
    static final String DEVICE_ID_ICOK = "deviceIdICOK";
    static final String LOGIN = "login";
    static final String AUTH_DATA = "authData";
    static final String LOGIN_ICOK = "loginICOK";
    static final String CATID = "catid";
    static final String MEDIA_ID = "mediaId";
    static final String EMAIL = "email";
    static final String SEEN_ABOVE_DURATION = "seenAboveDuration";
    static final String SEEN_ABOVE_PERCENT = "seenAbovePercent";
    static final String MEDIA_IDS = "mediaIds";
    /**
     * Added by sendRequest only when a client id is stored.
     */
    static final String CLIENT_ID = "clientId";
    static final String LOGIN_ALT = "login";
    static final String SEEN_BELOW_DURATION = "seenBelowDuration";
    static final String SEEN_BELOW_PERCENT = "seenBelowPercent";
    static final String FB_ACCESS_TOKEN = "fbAccessToken";
}
