/*
 * Turns a JSON configuration body into a Configuration object tree by streaming through it once
 * with a Jackson JsonParser. parse opens the parser, moves it onto the root object and hands it to
 * parseConfiguration. parseConfiguration sends each top-level key to a section parser, and most
 * service sections then call parseUrl for each versioned endpoint entry. Every helper shares one
 * contract: it is entered with the parser on the opening token of its own value and returns with
 * the parser on that value's closing token, so the caller's next nextToken lands on the following
 * key. Keys nobody recognises are passed over with skipChildren, and keys that are absent leave
 * their fields at whatever the Configuration classes start with.
 */
package pl.quadetec.ipla.GetMedia.Services.parsers;

import android.os.SystemClock;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

import pl.quadetec.ipla.Media.Configuration;
import pl.quadetec.ipla.Media.Placement;

/**
 * Holds only static members and no mutable state, so concurrent calls to parse share nothing but
 * the constants. The String constants are the JSON keys used as switch case labels, which is why
 * they must stay compile-time constants initialised with literals.
 */
public class ConfigurationParser {

    /**
     * The only version key parseUrl reads inside an endpoint entry. An entry whose sole key is any
     * other version string yields null.
     */
    public static final String VERSION = "1.0";

    /**
     * Top-level key whose object goes to parseServices. AUTH names the auth section inside that
     * object.
     */
    public static final String SERVICES = "services";
    public static final String AUTH = "auth";

    /**
     * Read only by parseTestMedia, which stores its integer value in testMedia.duration.
     */
    public static final String CPID = "cpid";
    /**
     * The only key parseBuild takes a value from. Every other key in that object is skipped.
     */
    public static final String BUILD = "build";
    /**
     * Top-level key whose object is handed to parseBuild. The resulting int lands in
     * configuration.status.
     */
    public static final String FORCE_UPDATE = "forceUpdate";

    /**
     * The keys from LOGIN through CONFIRM_VERIFICATION name endpoint entries in services.auth, and
     * each one is resolved through parseUrl into a single string.
     */
    public static final String LOGIN = "login";
    public static final String LOGOUT = "logout";
    public static final String GET_SESSION = "getSession";
    public static final String GET_UNACCEPTED_RULES = "getUnacceptedRules";
    public static final String GET_ALL_RULES = "getAllRules";
    public static final String REGISTER = "register";
    public static final String ACCEPT_RULES = "acceptRules";
    public static final String UNACCEPT_RULES = "unacceptRules";
    public static final String GET_RULES_STATUS = "getRulesStatus";
    public static final String CHECK_PLUS = "checkPlus";
    public static final String CONNECT_PLUS = "connectPlus";
    public static final String DISCONNECT_PLUS = "disconnectPlus";
    public static final String CONFIRM_REGISTRATION = "confirmRegistration";
    public static final String CHECK_PIN = "checkPin";
    public static final String SET_PIN = "setPin";
    public static final String SET_DEVICE_NAME = "setDeviceName";
    public static final String GET_DEVICE_LIST = "getDeviceList";

    public static final String CHANGE_EMAIL = "changeEmail";
    public static final String CONFIRM_EMAIL_CHANGE = "confirmEmailChange";
    public static final String REGISTER_FB_USER = "registerFbUser";
    public static final String CHANGE_PASSWORD = "changePassword";
    public static final String RESET_PASSWORD = "resetPassword";
    public static final String REQUEST_PASSWORD_RESET = "requestPasswordReset";
    public static final String UPDATE_PROFILE = "updateProfile";
    public static final String DELETE_USER = "deleteUser";
    public static final String VERIFY = "verify";
    public static final String CONFIRM_VERIFICATION = "confirmVerification";

    /**
     * NAVIGATION and SERVICES_NAVIGATION have the same text. The same key runs
     * parseNavigationConfig at top level and parseNavigation inside services, so nesting depth
     * alone picks the parser.
     */
    public static final String NAVIGATION = "navigation";
    public static final String SERVICES_NAVIGATION = "navigation";

    /**
     * Endpoint keys of services.navigation. GET_PRODUCT, GET_PRODUCTS and GET_MULTIPLE_PRODUCTS
     * are also matched in parseServicePayments, where they fill the payments object.
     */
    public static final String GET_MEDIA = "getMedia";
    public static final String GET_MEDIA_LIST = "getMediaList";
    public static final String GET_PACKET_BASIC_NAVIGATION = "getPacketBasicNavigation";
    public static final String PRE_PLAY_DATA = "prePlayData";
    public static final String GET_CATEGORY_WITH_TREE_NAVIGATION = "getCategoryWithTreeNavigation";
    public static final String GET_CATEGORY_CONTENT_WITH_FLAT_NAVIGATION = "getCategoryContentWithFlatNavigation";
    public static final String GET_STAFF_RECOMMENDATIONS = "getStaffRecommendations";
    public static final String GET_CATEGORY_WITH_BASIC_NAVIGATION = "getCategoryWithBasicNavigation";
    public static final String GET_TV_CHANNELS_FLAT_NAVIGATION = "getTvChannelsFlatNavigation";
    public static final String GET_TV_CHANNELS =  "getTvChannels";
    public static final String GET_CUSTOM_CONTENT_WITH_TREE_NAVIGATION = "getCustomContentWithTreeNavigation";
    public static final String GET_SUB_CATEGORIES_WITH_BASIC_NAVIGATION = "getSubCategoriesWithBasicNavigation";
    public static final String GET_SUB_CATEGORIES_WITH_TREE_NAVIGATION = "getSubCategoriesWithTreeNavigation";
    public static final String GET_CATEGORY_WITH_FLAT_NAVIGATION = "getCategoryWithFlatNavigation";
    public static final String GET_PACKET_CONTENT = "getPacketContent";
    public static final String GET_SUB_CATEGORIES = "getSubCategories";
    public static final String GET_CUSTOM_CONTENT_LISTS = "getCustomContentLists";
    public static final String GET_TV_CHANNELS_TREE_NAVIGATION = "getTvChannelsTreeNavigation";
    public static final String GET_PACKET_CONTENT_WITH_TREE_NAVIGATION = "getPacketContentWithTreeNavigation";
    public static final String GET_LIVE_CHANNELS_FLAT_NAVIGATION = "getLiveChannelsFlatNavigation";
    public static final String SEARCH_AUTOCOMPLETE = "searchAutocomplete";
    public static final String SEARCH_CONTENT_WITH_TREE_NAVIGATION = "searchContentWithTreeNavigation";
    public static final String GET_CATEGORY = "getCategory";
    public static final String GET_CATEGORY_CONTENT = "getCategoryContent";
    public static final String GET_LIVE_CHANNELS_BASIC_NAVIGATION = "getLiveChannelsBasicNavigation";
    public static final String GET_HELP = "getHelp";
    public static final String GET_LIVE_CHANNELS_TREE_NAVIGATION = "getLiveChannelsTreeNavigation";
    public static final String GET_CUSTOM_CONTENT = "getCustomContent";
    public static final String GET_PACKET_FLAT_NAVIGATION = "getPacketFlatNavigation";
    public static final String GET_CHANNELS_PROGRAM = "getChannelsProgram";
    public static final String SEARCH_CONTENT = "searchContent";
    public static final String GET_TV_CHANNELS_BASIC_NAVIGATION = "getTvChannelsBasicNavigation";
    public static final String GET_PACKET_TREE_NAVIGATION = "getPacketTreeNavigation";
    public static final String GET_CHANNELS_CURRENT_PROGRAM = "getChannelsCurrentProgram";
    public static final String GET_SUB_CATEGORIES_WITH_FLAT_NAVIGATION = "getSubCategoriesWithFlatNavigation";
    public static final String GET_LIVE_CHANNELS = "getLiveChannels";
    public static final String GET_CATEGORY_CONTENT_WITH_TREE_NAVIGATION = "getCategoryContentWithTreeNavigation";
    public static final String GET_MEDIA_RELATED_CONTENT = "getMediaRelatedContent";
    public static final String GET_CATEGORIES = "getCategories";
    public static final String GET_PRODUCT = "getProduct";
    public static final String GET_PRODUCTS = "getProducts";
    public static final String GET_MULTIPLE_PRODUCTS = "getMultipleProducts";
    public static final String GET_BUNDLES = "getBundles";
    public static final String GET_PURCHASE_CODE_PRODUCT = "getPurchaseCodeProduct";

    /**
     * The first two and the subscribed/watched keys are read by parsePacketBundle and
     * parseUserContent. GET_ORDER_STATUS through GET_ORDER_ID are read by parseServicePayments.
     */
    public static final String GET_USER_BUNDLES = "getUserBundles";
    public static final String GET_SUBSCRIBED_CATEGORIES = "getSubscribedCategories";
    public static final String GET_SUBSCRIBED_CATEGORIES_CONTENT = "getSubscribedCategoriesContent";
    public static final String GET_WATCHED_CONTENT_DATA = "getWatchedContentData";
    public static final String GET_WATCHED_CONTENT_DATA_LIST = "getWatchedContentDataList";
    public static final String GET_LATELY_WATCHED_CONTENT_DATA_LIST = "getLatelyWatchedContentDataList";
    public static final String SET_USER_BUNDLES = "setUserBundles";
    public static final String ADD_SUBSCRIBED_CATEGORY = "addSubscribedCategory";
    public static final String DEL_SUBSCRIBED_CATEGORY = "delSubscribedCategory";
    public static final String GET_ORDER_STATUS = "getOrderStatus";
    public static final String BUY = "buy";
    public static final String GET_VAS_PRODUCTS = "getVasProducts";
    public static final String CHECK_PRODUCT_ACCESS = "checkProductAccess";
    public static final String CHECK_PRODUCTS_ACCESS = "checkProductsAccess";
    public static final String GET_ACQUIRED_PRODUCTS = "getAcquiredProducts";
    public static final String GET_ORDER_ID = "getOrderId";


    /**
     * Services key whose object parseSystem reads; the three keys below are its endpoint entries.
     */
    public static final String SYSTEM = "system";

    public static final String GET_CONFIGURATION = "getConfiguration";
    public static final String GET_PLATFORMS = "getPlatforms";
    public static final String GET_CLIENT_ID = "getClientId";

    /**
     * Top-level key handled by parseAds. ADSERVER is a plain string there, and PLACEMENTS is an
     * array of objects.
     */
    public static final String ADS = "ads";
    public static final String ADSERVER = "adserver";
    public static final String PLACEMENTS = "placements";

    /**
     * PAYMENTS_SECTION, PAYMENTS and OLD_PAYMENTS all hold "payments", and the switch that meets
     * the key decides its shape. At top level parsePayments reads product ids, inside services
     * parseServicePayments reads endpoint entries, and inside old parseOldPayments reads plain
     * strings.
     */
    public static final String PAYMENTS_SECTION = "payments";
    public static final String NO_ADS_PRODUCT = "noAdsProduct";
    public static final String DOWNLOAD_PRODUCT = "downloadProduct";
    public static final String CP_GO_PRODUCT = "cpGoProduct";
    public static final String GET_BUNDLE_STATE = "getBundleState";
    public static final String SET_BUNDLE_STATE = "setBundleState";
    public static final String GET_OPTION_DATA = "getOptionData";
    public static final String GET_CP_WALLETS_OPTION_DATA = "getCpWalletsOptionData";
    /**
     * The snake_case keys are read by parseOldPayments as plain string values, not as versioned
     * entries.
     */
    public static final String PACKETS_AND_PPV_OFFER_URL = "packets_and_ppv_offer_url";
    public static final String BUY_URL = "buy_url";
    public static final String SUBMIT_TOKEN_URL = "submit_token_url";
    public static final String PURCHASES_URL = "purchases_url";
    public static final String GET_TOKEN_CODE = "get_token_code";
    public static final String GET_POSSESSIONS = "getPossessions";
    public static final String GET_PRODUCT_SUBSCRIPTIONS = "getProductSubscriptions";
    public static final String CANCEL_PRODUCT_SUBSCRIPTION = "cancelProductSubscription";
    public static final String SUBMIT_PURCHASE_CODE = "submitPurchaseCode";
    public static final String IS_TRIAL_AVAILABLE = "isTrialAvailable";

    /**
     * Used by parseProductId, which lowercases the value, and by parseTestMedia, which stores it
     * unchanged in testMedia.title.
     */
    public static final String ID = "id";

    public static final String PACKET_BUNDLE = "packet_bundle";

    /**
     * DRM_CHECK_PRODUCT_ACCESS and DRM_CHECK_PRODUCTS_ACCESS have the same text as
     * CHECK_PRODUCT_ACCESS and CHECK_PRODUCTS_ACCESS. That works only because they sit in
     * different switches; one switch listing two equal constants fails to compile.
     */
    public static final String DRM = "drm";
    public static final String GET_PSEUDO_LICENSE = "getPseudoLicense";
    public static final String INDIVIDUALIZE_OBTERIA = "individualizeObteria";
    public static final String DRM_CHECK_PRODUCT_ACCESS = "checkProductAccess";
    public static final String DRM_CHECK_PRODUCTS_ACCESS = "checkProductsAccess";

    /**
     * Top-level key for parseRodo, which reads RULES_TYPE and EXTERNAL_COOKIES_ENABLED from it.
     */
    public static final String RODO = "rodo";
    public static final String EXTERNAL_COOKIES_ENABLED = "externalCookiesEnabled";

    /**
     * Top-level key for parseCpgo. Inside it, only the EXTERNAL_URLS object is read.
     */
    public static final String CPGO = "cpgo";
    public static final String EXTERNAL_URLS = "externalUrls";

    /**
     * ROOT_CATEGORY_ID is read by parseNavigationConfig and MEDIA by parseOldBookmarks.
     * USER_AGENT, TIME, CONTACT_PHONES, CONTACT_MOBILE_PHONES and REPORTING are top-level keys in
     * parseConfiguration.
     */
    public static final String ROOT_CATEGORY_ID = "rootCategoryId";
    public static final String USER_AGENT = "userAgent";
    public static final String TIME = "time";
    public static final String MEDIA = "media";
    public static final String CONTACT_PHONES = "contactPhones";
    public static final String CONTACT_MOBILE_PHONES = "contactMobilePhones";
    public static final String REPORTING = "reporting";

    /**
     * The field parseUrl takes from inside the "1.0" object of an endpoint entry.
     */
    public static final String URL = "url";

    /**
     * Key inside the top-level navigation object, handed to parseTestMedia.
     */
    public static final String TEST_MEDIA = "testMedia";

    public static final String RULES_TYPE = "rulesType";

    /**
     * OLD is the top-level key for parseOld. BOOKMARKS, CATEGORY and ACTION are read inside it by
     * parseOld and parseOldBookmarks.
     */
    public static final String OLD = "old";
    public static final String BOOKMARKS = "bookmarks";
    public static final String CATEGORY = "category";
    public static final String ACTION = "action";
    public static final String PAYMENTS = "payments";
    public static final String OLD_PAYMENTS = "payments";
    public static final String MOVIE_CATEGORY_ID = "movieCategoryId";

    /**
     * Key inside services whose object parseUserContent reads.
     */
    public static final String USER_CONTENT = "user_content";

    /**
     * Entered on the services object's START_OBJECT. Each known section is built by its own
     * parser, which leaves the parser on that section's END_OBJECT. A section that appears twice
     * is parsed twice, and the second result replaces the first.
     */
    private static Configuration.Services parseServices(JsonParser jp) throws IOException {
        Configuration.Services services = new Configuration.Services();

        // Each pass sits on a FIELD_NAME. The loop stops at this object's END_OBJECT, because
        // nested helpers consume their own closing tokens.
        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldname = jp.getCurrentName();
            // Moves onto the value, so each case starts on that value's first token, as the
            // helpers expect.
            jp.nextToken();

            switch (fieldname) {
                case AUTH:
                    services.auth = parseAuth(jp);
                    break;
                case NAVIGATION:
                    services.navigation = parseNavigation(jp);
                    break;
                case PAYMENTS:
                    services.payments = parseServicePayments(jp);
                    break;
                case PACKET_BUNDLE:
                    services.packetBundle = parsePacketBundle(jp);
                    break;
                case USER_CONTENT:
                    services.userContent = parseUserContent(jp);
                    break;
                case DRM:
                    services.drm = parseDrm(jp);
                    break;
                case SYSTEM:
                    services.system = parseSystem(jp);
                    break;
                default:
                    // skipChildren jumps from a START_OBJECT or START_ARRAY to its matching end
                    // and does nothing on a scalar. Either way the next nextToken reaches the
                    // following key.
                    jp.skipChildren();
                    break;
            }
        }

        return services;
    }

    /**
     * Maps each auth key to one field through parseUrl. An entry lacking a "1.0" version or a
     * "url" leaves its field null, and keys not listed here are skipped.
     */
    private static Configuration.Services.Auth parseAuth(JsonParser jp) throws IOException {
        Configuration.Services.Auth auth = new Configuration.Services.Auth();

        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldname = jp.getCurrentName();
            jp.nextToken();

            switch (fieldname) {
                case LOGIN:
                    auth.login = parseUrl(jp);
                    break;
                case LOGOUT:
                    auth.logout = parseUrl(jp);
                    break;
                case GET_SESSION:
                    auth.session = parseUrl(jp);
                    break;
                case GET_UNACCEPTED_RULES:
                    auth.unacceptedRules = parseUrl(jp);
                    break;
                case GET_ALL_RULES:
                    auth.allRules = parseUrl(jp);
                    break;
                case REGISTER:
                    auth.register = parseUrl(jp);
                    break;
                case ACCEPT_RULES:
                    auth.acceptRules = parseUrl(jp);
                    break;
                case UNACCEPT_RULES:
                    auth.unacceptRules = parseUrl(jp);
                    break;
                case GET_RULES_STATUS:
                    auth.rulesStatus = parseUrl(jp);
                    break;
                case CHECK_PLUS:
                    auth.checkPlus = parseUrl(jp);
                    break;
                case CONNECT_PLUS:
                    auth.connectPlus = parseUrl(jp);
                    break;
                case DISCONNECT_PLUS:
                    auth.disconnectPlus = parseUrl(jp);
                    break;
                // This label is a constant declared on Configuration, so it too must be a
                // compile-time constant. Its text must also differ from every other label in this
                // switch, or the code does not compile.
                case Configuration.CONFIRM_PLUS_CONNECTION:
                    auth.confirmEllaNor = parseUrl(jp);
                    break;
                case CONFIRM_REGISTRATION:
                    auth.confirmRegistration = parseUrl(jp);
                    break;
                case CHECK_PIN:
                    auth.checkPin = parseUrl(jp);
                    break;
                case SET_PIN:
                    auth.setPin = parseUrl(jp);
                    break;
                case SET_DEVICE_NAME:
                    auth.setDeviceName = parseUrl(jp);
                    break;
                case GET_DEVICE_LIST:
                    auth.deviceList = parseUrl(jp);
                    break;
                case CHANGE_EMAIL:
                    auth.changeEmail = parseUrl(jp);
                    break;
                case CONFIRM_EMAIL_CHANGE:
                    auth.confirmEmailChange = parseUrl(jp);
                    break;
                case REGISTER_FB_USER:
                    auth.registerFbUser = parseUrl(jp);
                    break;
                case CHANGE_PASSWORD:
                    auth.changePassword = parseUrl(jp);
                    break;
                case RESET_PASSWORD:
                    auth.resetPassword = parseUrl(jp);
                    break;
                case REQUEST_PASSWORD_RESET:
                    auth.requestPasswordReset = parseUrl(jp);
                    break;
                case UPDATE_PROFILE:
                    auth.updateProfile = parseUrl(jp);
                    break;
                case DELETE_USER:
                    auth.deleteUser = parseUrl(jp);
                    break;
                case VERIFY:
                    auth.verify = parseUrl(jp);
                    break;
                case CONFIRM_VERIFICATION:
                    auth.confirmVerification = parseUrl(jp);
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }

        return auth;
    }

    /**
     * Same pattern as parseAuth for the navigation endpoints inside services; each entry goes
     * through parseUrl to one string field.
     */
    private static Configuration.Services.Navigation parseNavigation(JsonParser jp) throws IOException {
        Configuration.Services.Navigation navigation = new Configuration.Services.Navigation();

        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldname = jp.getCurrentName();
            jp.nextToken();

            switch (fieldname) {
                case GET_MEDIA:
                    navigation.media = parseUrl(jp);
                    break;
                case GET_MEDIA_LIST:
                    navigation.mediaList = parseUrl(jp);
                    break;
                case GET_PACKET_BASIC_NAVIGATION:
                    navigation.packetBasicNavigation = parseUrl(jp);
                    break;
                case PRE_PLAY_DATA:
                    navigation.prePlayData = parseUrl(jp);
                    break;
                case GET_CATEGORY_WITH_TREE_NAVIGATION:
                    navigation.categoryWithTreeNavigation = parseUrl(jp);
                    break;
                case GET_CATEGORY_CONTENT_WITH_FLAT_NAVIGATION:
                    navigation.categoryContentWithFlatNavigation = parseUrl(jp);
                    break;
                case GET_STAFF_RECOMMENDATIONS:
                    navigation.staffRecommendations = parseUrl(jp);
                    break;
                case GET_CATEGORY_WITH_BASIC_NAVIGATION:
                    navigation.categoryWithBasicNavigation = parseUrl(jp);
                    break;
                case GET_TV_CHANNELS_FLAT_NAVIGATION:
                    navigation.tvChannelsFlatNavigation = parseUrl(jp);
                    break;
                case GET_TV_CHANNELS:
                    navigation.tvChannels = parseUrl(jp);
                    break;
                case GET_CUSTOM_CONTENT_WITH_TREE_NAVIGATION:
                    navigation.customContentWithTreeNavigation = parseUrl(jp);
                    break;
                case GET_SUB_CATEGORIES_WITH_BASIC_NAVIGATION:
                    navigation.subCategoriesWithBasicNavigation = parseUrl(jp);
                    break;
                case GET_SUB_CATEGORIES_WITH_TREE_NAVIGATION:
                    navigation.subCategoriesWithTreeNavigation = parseUrl(jp);
                    break;
                case GET_CATEGORY_WITH_FLAT_NAVIGATION:
                    navigation.categoryWithFlatNavigation = parseUrl(jp);
                    break;
                case GET_PACKET_CONTENT:
                    navigation.packetContent = parseUrl(jp);
                    break;
                case GET_SUB_CATEGORIES:
                    navigation.subCategories = parseUrl(jp);
                    break;
                case GET_CUSTOM_CONTENT_LISTS:
                    navigation.customContentLists = parseUrl(jp);
                    break;
                case GET_TV_CHANNELS_TREE_NAVIGATION:
                    navigation.tvChannelsTreeNavigation = parseUrl(jp);
                    break;
                case GET_PACKET_CONTENT_WITH_TREE_NAVIGATION:
                    navigation.packetContentWithTreeNavigation = parseUrl(jp);
                    break;
                case GET_LIVE_CHANNELS_FLAT_NAVIGATION:
                    navigation.liveChannelsFlatNavigation = parseUrl(jp);
                    break;
                case SEARCH_AUTOCOMPLETE:
                    navigation.searchAutocomplete = parseUrl(jp);
                    break;
                case SEARCH_CONTENT_WITH_TREE_NAVIGATION:
                    navigation.searchContentWithTreeNavigation = parseUrl(jp);
                    break;
                case GET_CATEGORY:
                    navigation.category = parseUrl(jp);
                    break;
                case GET_CATEGORY_CONTENT:
                    navigation.categoryContent = parseUrl(jp);
                    break;
                case GET_LIVE_CHANNELS_BASIC_NAVIGATION:
                    navigation.liveChannelsBasicNavigation = parseUrl(jp);
                    break;
                case GET_HELP:
                    navigation.help = parseUrl(jp);
                    break;
                case GET_LIVE_CHANNELS_TREE_NAVIGATION:
                    navigation.liveChannelsTreeNavigation = parseUrl(jp);
                    break;
                case GET_CUSTOM_CONTENT:
                    navigation.customContent = parseUrl(jp);
                    break;
                case GET_PACKET_FLAT_NAVIGATION:
                    navigation.packetFlatNavigation = parseUrl(jp);
                    break;
                case GET_CHANNELS_PROGRAM:
                    navigation.channelsProgram = parseUrl(jp);
                    break;
                case SEARCH_CONTENT:
                    navigation.searchContent = parseUrl(jp);
                    break;
                case GET_TV_CHANNELS_BASIC_NAVIGATION:
                    navigation.tvChannelsBasicNavigation = parseUrl(jp);
                    break;
                case GET_PACKET_TREE_NAVIGATION:
                    navigation.packetTreeNavigation = parseUrl(jp);
                    break;
                case GET_CHANNELS_CURRENT_PROGRAM:
                    navigation.channelsCurrentProgram = parseUrl(jp);
                    break;
                case GET_SUB_CATEGORIES_WITH_FLAT_NAVIGATION:
                    navigation.subCategoriesWithFlatNavigation = parseUrl(jp);
                    break;
                case GET_LIVE_CHANNELS:
                    navigation.liveChannels = parseUrl(jp);
                    break;
                case GET_CATEGORY_CONTENT_WITH_TREE_NAVIGATION:
                    navigation.categoryContentWithTreeNavigation = parseUrl(jp);
                    break;
                case GET_MEDIA_RELATED_CONTENT:
                    navigation.mediaRelatedContent = parseUrl(jp);
                    break;
                case GET_CATEGORIES:
                    navigation.categories = parseUrl(jp);
                    break;
                case GET_PRODUCT:
                    navigation.product = parseUrl(jp);
                    break;
                case GET_PRODUCTS:
                    navigation.products = parseUrl(jp);
                    break;
                case GET_MULTIPLE_PRODUCTS:
                    navigation.multipleProducts = parseUrl(jp);
                    break;
                case GET_BUNDLES:
                    navigation.bundles = parseUrl(jp);
                    break;
                case GET_PURCHASE_CODE_PRODUCT:
                    navigation.purchaseCodeProduct = parseUrl(jp);
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }

        return navigation;
    }

    /**
     * Reads the four DRM endpoint entries through parseUrl and skips any other key in the drm
     * object.
     */
    private static Configuration.Services.Drm parseDrm(JsonParser jp) throws IOException {
        Configuration.Services.Drm drm = new Configuration.Services.Drm();

        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldname = jp.getCurrentName();
            jp.nextToken();

            switch (fieldname) {
                case GET_PSEUDO_LICENSE:
                    drm.pseudoLicense = parseUrl(jp);
                    break;
                case INDIVIDUALIZE_OBTERIA:
                    drm.individualizeObteria = parseUrl(jp);
                    break;
                case DRM_CHECK_PRODUCT_ACCESS:
                    drm.checkProductAccess = parseUrl(jp);
                    break;
                case DRM_CHECK_PRODUCTS_ACCESS:
                    drm.checkProductsAccess = parseUrl(jp);
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }

        return drm;
    }

    /**
     * Reads the top-level payments object: noAdsProduct fills primary and downloadProduct fills
     * secondary. Any other key, including cpGoProduct, reaches the default case and is skipped.
     */
    private static Configuration.Payments parsePayments(JsonParser jp) throws IOException {
        Configuration.Payments payments = new Configuration.Payments();

        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldname = jp.getCurrentName();
            jp.nextToken();

            switch (fieldname) {
                case NO_ADS_PRODUCT:
                    payments.primary = parseProductId(jp);
                    break;
                case DOWNLOAD_PRODUCT:
                    payments.secondary = parseProductId(jp);
                    break;

                default:
                    jp.skipChildren();
                    break;
            }
        }

        return payments;
    }

    /**
     * Reads the payments section inside services, where every recognised key is a versioned
     * endpoint entry resolved by parseUrl.
     */
    private static Configuration.Services.Payments parseServicePayments(JsonParser jp) throws IOException {
        Configuration.Services.Payments payments = new Configuration.Services.Payments();

        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldname = jp.getCurrentName();
            jp.nextToken();

            switch (fieldname) {
                case GET_BUNDLE_STATE:
                    payments.getBundleState = parseUrl(jp);
                    break;
                case SET_BUNDLE_STATE:
                    payments.setBundleState = parseUrl(jp);
                    break;
                case GET_OPTION_DATA:
                    payments.getOptionData = parseUrl(jp);
                    break;
                case GET_CP_WALLETS_OPTION_DATA:
                    payments.getCpWalletsOptionData = parseUrl(jp);
                    break;
                case GET_POSSESSIONS:
                    payments.getPossessions = parseUrl(jp);
                    break;
                case GET_PRODUCT_SUBSCRIPTIONS:
                    payments.getProductSubscriptions = parseUrl(jp);
                    break;
                case CANCEL_PRODUCT_SUBSCRIPTION:
                    payments.cancelProductSubscription = parseUrl(jp);
                    break;
                case SUBMIT_PURCHASE_CODE:
                    payments.submitPurchaseCode = parseUrl(jp);
                    break;
                case IS_TRIAL_AVAILABLE:
                    payments.isTrialAvailable = parseUrl(jp);
                    break;
                case GET_ORDER_STATUS:
                    payments.getOrderStatus = parseUrl(jp);
                    break;
                case BUY:
                    payments.buy = parseUrl(jp);
                    break;
                case GET_VAS_PRODUCTS:
                    payments.getVasProducts = parseUrl(jp);
                    break;
                case CHECK_PRODUCT_ACCESS:
                    payments.checkProductAccess = parseUrl(jp);
                    break;
                case CHECK_PRODUCTS_ACCESS:
                    payments.checkProductsAccess = parseUrl(jp);
                    break;
                case GET_ACQUIRED_PRODUCTS:
                    payments.getAcquiredProducts = parseUrl(jp);
                    break;
                case GET_ORDER_ID:
                    payments.getOrderId = parseUrl(jp);
                    break;
                case GET_PRODUCT:
                    payments.getProduct = parseUrl(jp);
                    break;
                case GET_PRODUCTS:
                    payments.getProducts = parseUrl(jp);
                    break;
                case GET_MULTIPLE_PRODUCTS:
                    payments.getMultipleProducts = parseUrl(jp);
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }

        return payments;
    }

    /**
     * Reads an object with id, type and subType. getValueAsString gives null for JSON null or for
     * a nested object or array.
     */
    private static Configuration.Payments.ConfigurationProductId parseProductId(JsonParser jp) throws IOException {
        Configuration.Payments.ConfigurationProductId productId = new Configuration.Payments.ConfigurationProductId();

        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldname = jp.getCurrentName();
            jp.nextToken();

            switch (fieldname) {
                case ID:
                    // Lowercases the id with the default locale, so for example "NoAds_1" is
                    // stored as "noads_1". A missing id leaves the field unset.
                    productId.id = jp.getValueAsString().toLowerCase();
                    break;
                case "type":
                    productId.type = jp.getValueAsString();
                    break;
                case "subType":
                    productId.subType = jp.getValueAsString();
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }

        return productId;
    }

    /**
     * Reads the packet_bundle section: getUserBundles and setUserBundles become two URL fields.
     */
    private static Configuration.Services.PacketBundle parsePacketBundle(JsonParser jp) throws IOException {
        Configuration.Services.PacketBundle packetBundle = new Configuration.Services.PacketBundle();

        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldname = jp.getCurrentName();
            jp.nextToken();

            switch (fieldname) {
                case GET_USER_BUNDLES:
                    packetBundle.userBundles = parseUrl(jp);
                    break;
                case SET_USER_BUNDLES:
                    packetBundle.setUserBundles = parseUrl(jp);
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }

        return packetBundle;
    }

    /**
     * Reads the user_content section, resolving each recognised key through parseUrl.
     */
    private static Configuration.Services.UserContent parseUserContent(JsonParser jp) throws IOException {
        Configuration.Services.UserContent userContent = new Configuration.Services.UserContent();

        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldname = jp.getCurrentName();
            jp.nextToken();

            switch (fieldname) {
                case GET_SUBSCRIBED_CATEGORIES:
                    userContent.subscribedCategories = parseUrl(jp);
                    break;
                case GET_SUBSCRIBED_CATEGORIES_CONTENT:
                    userContent.subscribedCategoriesContent = parseUrl(jp);
                    break;
                case GET_WATCHED_CONTENT_DATA:
                    userContent.watchedContentData = parseUrl(jp);
                    break;
                case GET_WATCHED_CONTENT_DATA_LIST:
                    userContent.watchedContentDataList = parseUrl(jp);
                    break;
                case GET_LATELY_WATCHED_CONTENT_DATA_LIST:
                    userContent.latelyWatchedContentDataList = parseUrl(jp);
                    break;
                case ADD_SUBSCRIBED_CATEGORY:
                    userContent.addSubscribedCategory = parseUrl(jp);
                    break;
                case DEL_SUBSCRIBED_CATEGORY:
                    userContent.delSubscribedCategory = parseUrl(jp);
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }

        return userContent;
    }

    /**
     * Reads the system section's three endpoint entries.
     */
    private static Configuration.Services.System parseSystem(JsonParser jp) throws IOException {
        Configuration.Services.System system = new Configuration.Services.System();

        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldname = jp.getCurrentName();
            jp.nextToken();

            switch (fieldname) {
                case GET_CONFIGURATION:
                    system.configuration = parseUrl(jp);
                    break;
                case GET_PLATFORMS:
                    system.platforms = parseUrl(jp);
                    break;
                case GET_CLIENT_ID:
                    system.clientId = parseUrl(jp);
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }

        return system;
    }

    /**
     * Reads the top-level old object. Its bookmarks and payments children are plain strings
     * handled by their own parsers, not versioned entries.
     */
    private static Configuration.Services.Old parseOld(JsonParser jp) throws IOException {
        Configuration.Services.Old old = new Configuration.Services.Old();

        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldname = jp.getCurrentName();
            jp.nextToken();

            switch (fieldname) {
                case BOOKMARKS:
                    old.bookmarks = parseOldBookmarks(jp);
                    break;
                case PAYMENTS:
                    old.payments = parseOldPayments(jp);
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }

        return old;
    }

    /**
     * Copies category, action and media as strings. A non-scalar value gives null through
     * getValueAsString.
     */
    private static Configuration.Services.Old.OldBookmarks parseOldBookmarks(JsonParser jp) throws IOException {
        Configuration.Services.Old.OldBookmarks bookmarks = new Configuration.Services.Old.OldBookmarks();

        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldname = jp.getCurrentName();
            jp.nextToken();

            switch (fieldname) {
                case CATEGORY:
                    bookmarks.category = jp.getValueAsString();
                    break;
                case ACTION:
                    bookmarks.action = jp.getValueAsString();
                    break;
                case MEDIA:
                    bookmarks.media = jp.getValueAsString();
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }

        return bookmarks;
    }

    /**
     * Copies the five snake_case keys as plain strings, so any nested object under them becomes
     * null.
     */
    private static Configuration.Services.Old.OldPayments parseOldPayments(JsonParser jp) throws IOException {
        Configuration.Services.Old.OldPayments payments = new Configuration.Services.Old.OldPayments();

        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldname = jp.getCurrentName();
            jp.nextToken();

            switch (fieldname) {
                case PACKETS_AND_PPV_OFFER_URL:
                    payments.packetsAndPpvOfferUrl = jp.getValueAsString();
                    break;
                case BUY_URL:
                    payments.buyUrl = jp.getValueAsString();
                    break;
                case PURCHASES_URL:
                    payments.purchasesUrl = jp.getValueAsString();
                    break;
                case SUBMIT_TOKEN_URL:
                    payments.submitTokenUrl = jp.getValueAsString();
                    break;
                case GET_TOKEN_CODE:
                    payments.getTokenCode = jp.getValueAsString();
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }

        return payments;
    }

    /**
     * Entered on the root START_OBJECT that parse has already moved onto. Dispatches each
     * top-level key and returns when the root's END_OBJECT is reached.
     */
    private static Configuration parseConfiguration(JsonParser jp) throws IOException {
        Configuration configuration = new Configuration();

        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldname = jp.getCurrentName();
            jp.nextToken();

            switch (fieldname) {
                case SERVICES:
                    configuration.services = parseServices(jp);
                    break;
                case TIME:
                    // getValueAsLong gives 0 when the value is missing or not numeric. The uptime
                    // on the next line is cut down to whole seconds, so 90,999 ms becomes 90.
                    configuration.serverTime = jp.getValueAsLong();
                    // Device uptime in seconds at the moment the server time was read
                    configuration.serverTimeReceivedAt = SystemClock.elapsedRealtime() / 1000L;
                    break;
                case USER_AGENT:
                    // The userAgent string is stored as-is in configuration.baseUrl.
                    configuration.baseUrl = jp.getValueAsString();
                    break;
                case NAVIGATION:
                    configuration.navigation = parseNavigationConfig(jp);
                    break;
                case PAYMENTS:
                    configuration.payments = parsePayments(jp);
                    break;
                case CONTACT_PHONES:
                    // Entered on the array's START_ARRAY. Each element's text is appended in
                    // order, duplicates included, until END_ARRAY; a number is appended as its
                    // textual form.
                    while (jp.nextToken() != JsonToken.END_ARRAY) {
                        configuration.subscribedCategories.add(jp.getText());
                    }
                    break;
                case CONTACT_MOBILE_PHONES:
                    // Same array walk as above, but the contactMobilePhones elements go into
                    // configuration.acceptedRules.
                    while (jp.nextToken() != JsonToken.END_ARRAY) {
                        configuration.acceptedRules.add(jp.getText());
                    }
                    break;
                case FORCE_UPDATE:
                    // parseBuild returns 0 when the object has no build key, and 0 is then what
                    // status holds.
                    configuration.status = parseBuild(jp);
                    break;
                case REPORTING:
                    // The reporting value is parsed elsewhere and must return on that value's
                    // closing token, like every helper here, or the loop loses its place.
                    configuration.reporting = ReportingParser2.parseReporting(jp);
                    break;
                case OLD:
                    // The old key is parsed into oldServices as a separate tree from services.
                    configuration.oldServices = parseOld(jp);
                    break;
                case ADS:
                    configuration.ads = parseAds(jp);
                    break;
                case CPGO:
                    configuration.cpgo = parseCpgo(jp);
                    break;
                case RODO:
                    configuration.rodo = parseRodo(jp);
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }

        return configuration;
    }

    /**
     * Only externalUrls is looked at. Its three known string keys are copied, and every other key
     * at either level is skipped.
     */
    private static Configuration.ConfigurationCpgo parseCpgo(JsonParser jp) throws IOException {
        Configuration.ConfigurationCpgo cpgo = new Configuration.ConfigurationCpgo();

        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldname = jp.getCurrentName();
            jp.nextToken();

            switch (fieldname) {
                case EXTERNAL_URLS:
                    // Walks the externalUrls object field by field, as the outer loops do, and
                    // stops at its END_OBJECT; the outer loop then continues with cpgo's next key.
                    while (jp.nextToken() != JsonToken.END_OBJECT) {
                        String subFieldName = jp.getCurrentName();
                        jp.nextToken();

                        switch (subFieldName) {
                            case "resetPasswordUrl":
                                // getText returns the string's content; for a JSON null token it
                                // returns the literal text "null", not a null reference.
                                cpgo.resetPasswordUrl = jp.getText();
                                break;
                            case "registerUrl":
                                cpgo.registerUrl = jp.getText();
                                break;
                            case "aboutUrl":
                                cpgo.aboutUrl = jp.getText();
                                break;
                            default:
                                jp.skipChildren();
                                break;
                        }
                    }
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }

        return cpgo;
    }

    /**
     * Reads the top-level navigation object, which differs from services.navigation: two integers
     * and a nested testMedia object.
     */
    private static Configuration.Navigation parseNavigationConfig(JsonParser jp) throws IOException {
        Configuration.Navigation navigation = new Configuration.Navigation();

        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldname = jp.getCurrentName();
            jp.nextToken();

            switch (fieldname) {
                case ROOT_CATEGORY_ID:
                    // rootCategoryId is stored in page and movieCategoryId in pageSize.
                    // getValueAsInt parses numeric strings such as "12" into 12 and gives 0 for
                    // anything it cannot convert.
                    navigation.page = jp.getValueAsInt();
                    break;
                case MOVIE_CATEGORY_ID:
                    navigation.pageSize = jp.getValueAsInt();
                    break;
                case TEST_MEDIA:
                    // parseTestMedia consumes the nested object through its END_OBJECT.
                    navigation.testMedia = parseTestMedia(jp);
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }

        return navigation;
    }

    /**
     * Reads rulesType as text into name and externalCookiesEnabled as a boolean into enabled.
     */
    private static Configuration.ConfigurationRodo parseRodo(JsonParser jp) throws IOException {
        Configuration.ConfigurationRodo rodo = new Configuration.ConfigurationRodo();

        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldname = jp.getCurrentName();
            jp.nextToken();

            switch (fieldname) {
                case RULES_TYPE:
                    rodo.name = jp.getText();
                    break;
                case EXTERNAL_COOKIES_ENABLED:
                    // getBooleanValue accepts only true or false tokens. Any other value throws a
                    // JsonParseException, which escapes parse as an IOException.
                    rodo.enabled = jp.getBooleanValue();
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }

        return rodo;
    }

    /**
     * Maps id to title as a string and cpid to duration as an int, which is 0 when not
     * convertible.
     */
    private static Configuration.TestMedia parseTestMedia(JsonParser jp) throws IOException {
        Configuration.TestMedia testMedia = new Configuration.TestMedia();

        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldname = jp.getCurrentName();
            jp.nextToken();

            switch (fieldname) {
                case ID:
                    testMedia.title = jp.getValueAsString();
                    break;
                case CPID:
                    testMedia.duration = jp.getValueAsInt();
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }

        return testMedia;
    }

    /**
     * Reads the adserver string and the placements array into ads.
     */
    private static Configuration.ConfigurationAds parseAds(JsonParser jp) throws IOException {
        Configuration.ConfigurationAds ads = new Configuration.ConfigurationAds();

        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldname = jp.getCurrentName();
            jp.nextToken();

            switch (fieldname) {
                case ADSERVER:
                    // getValueAsString gives null if adserver holds an object, an array or JSON
                    // null.
                    ads.adserver = jp.getValueAsString();
                    break;
                case PLACEMENTS:
                    // Each element {"name", "primary", "secondary"} is kept under its name, e.g.
                    // the welcome advert's "start_page".
                    while (jp.nextToken() != JsonToken.END_ARRAY) {
                        // A fresh name and Placement are made for each array element, so no value
                        // carries over from the previous element.
                        String placementName = null;
                        Placement placement = new Placement();
                        // Keys may come in any order, since the name is needed only after the
                        // element's END_OBJECT has been reached.
                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                            String key = jp.getCurrentName();
                            jp.nextToken();
                            // Compares against the literal, so a null key would be handled safely
                            // here, unlike the switch statements elsewhere.
                            if ("name".equals(key)) {
                                placementName = jp.getValueAsString();
                            } else if ("primary".equals(key)) {
                                placement.primary = jp.getValueAsString();
                            } else if ("secondary".equals(key)) {
                                placement.secondary = jp.getValueAsString();
                            } else {
                                jp.skipChildren();
                            }
                        }
                        // An element without a name is dropped, even if it carried primary or
                        // secondary values.
                        if (placementName != null) {
                            ads.placements.put(placementName, placement);
                        }
                    }
                    break;
                default:
                    jp.skipChildren();
                    break;
            }
        }

        return ads;
    }

    /**
     * Reads a versioned endpoint entry and keeps only the url under version "1.0". For
     * {"2.0":{"url":"/b"},"1.0":{"url":"/a"}} it skips "2.0" and returns "/a". It returns null
     * when "1.0" or its url is absent, and it leaves the parser on the entry's END_OBJECT.
     */
    private static String parseUrl(JsonParser jp) throws IOException {
        String url = null;

        while (jp.nextToken() != JsonToken.END_OBJECT) {

            // On a FIELD_NAME token getText returns the name itself, so this gives the version key
            // just as getCurrentName would.
            String version = jp.getText();
            jp.nextToken();

            switch (version) {
                case VERSION:
                    // Walks the "1.0" object until its END_OBJECT, and the outer loop then moves
                    // on to the next version key.
                    while (jp.nextToken() != JsonToken.END_OBJECT) {

                        String fieldname = jp.getText();
                        jp.nextToken();

                        switch (fieldname) {
                            case URL:
                                // If url appears more than once, the last one wins. A JSON null
                                // becomes the text "null".
                                url = jp.getText();
                                break;
                            default:
                                jp.skipChildren();
                                break;
                        }
                    }
                    break;
                default:
                    // Skips the whole object of any other version, keeping the outer loop on field
                    // names.
                    jp.skipChildren();
                    break;
            }
        }


        return url;
    }

    /**
     * Returns the build number from the forceUpdate object, or 0 if absent. Unlike the other
     * helpers, it calls skipChildren after every key, not just unknown ones.
     */
    private static int parseBuild(JsonParser jp) throws IOException {
        int build = 0;
        while (jp.nextToken() != JsonToken.END_OBJECT) {

            String fieldname = jp.getCurrentName();
            jp.nextToken();

            switch (fieldname) {
                case BUILD:
                    // getValueAsInt gives 0 for values it cannot convert, and that 0 cannot be
                    // told apart from a missing key.
                    build = jp.getValueAsInt();
                    break;
            }

            // A no-op on scalars such as build, and for object or array values it moves to their
            // end, so nested data under any key is passed over safely.
            jp.skipChildren();
        }

        return build;
    }

    /**
     * Entry point: builds a new factory and parser for each call and returns the populated
     * Configuration. Any IOException from malformed JSON or an unexpected token propagates after
     * the parser has been closed.
     */
    public static Configuration parse(String body) throws IOException {
        JsonParser parser = null;
        JsonFactory factory = new JsonFactory();

        try {
            parser = factory.createParser(body);
            // With AUTO_CLOSE_SOURCE, closing the parser also closes the reader it built over the
            // string.
            parser.enable(JsonParser.Feature.AUTO_CLOSE_SOURCE);

            // Moves from before the document onto the root START_OBJECT, the position
            // parseConfiguration requires. Without this step, its first nextToken would land on
            // the root brace instead of the first key.
            parser.nextToken();
            Configuration configuration = parseConfiguration(parser);

            return configuration;
        } catch (IOException e) {
            // The original exception is rethrown unchanged, after the finally block below has run.
            throw e;
        } finally {
            if (parser != null) {
                // Closes the parser only if it is still open. The null check covers a createParser
                // call that threw before any parser was assigned.
                if (!parser.isClosed()) {
                    parser.close();
                }
            }
        }
    }
}
