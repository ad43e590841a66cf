/*
 * Shared string keys, enums and numeric values used across the app: keys for a preferences file,
 * cached API responses and data passed between screens, plus named ratios, factors, counts and
 * codes. All are compile-time constants, so code elsewhere matches on the exact text or number,
 * not on the field name. Two fields with the same text therefore address the same entry.
 */
package pl.quadetec.ipla.Utils;

public class Constants
{
	/**
	 * Plain text tokens. TYPE_VALUE_0 to TYPE_VALUE_3 are the digits 0 to 3 as strings, so they
	 * are compared with equals against text, not with == against ints.
	 */
	public static final String DEEPLINK = "deeplink";
    public static final String STAGING = "staging";
    public static final String LOC_PL = "loc:pl";
    public static final String MEDIA_ID = "mediaId";
    public static final String CP_ID = "cpId";
    public static final String TYPE = "type";
    public static final String TYPE_VALUE_0 = "0";
    public static final String TYPE_VALUE_1 = "1";
    public static final String TYPE_VALUE_2 = "2";
    public static final String TYPE_VALUE_3 = "3";
	
    /* shared preferences file */
    public final static String SHARED_PREFERENCES_NAME = "ipla_shared_preferences_settings";

    public static final String ACCEPTED_RULES_VERSION = "accepted_rules_version";
    public static final String ACCEPTED_RULES_VERSION_PLUS = "accepted_rules_version_plus";


	/**
	 * The text of LAST_RULES_VERSION is abbreviated (last_rules_ver), unlike its name, and code
	 * matches on the text.
	 */
	public static final String LAST_RULES_URL = "last_rules_url";
	public static final String LAST_RULES_VERSION = "last_rules_ver";


    /**
     * The GMU2 login, password and account-type keys are separate entries from USER_LOGIN and
     * USER_PASSWORD, so the two sets are stored under different keys.
     */
    public final static String USER_LOGIN_GMU2 = "user_login_gmu2";
    public final static String USER_PASSWORD_GMU2 = "user_pwd_gmu2";
    public final static String USER_ACCOUNT_TYPE_GMU2 = "user_account_type_gmu2";
    public final static String USER_LOGIN = "user_login";
    public final static String USER_PASSWORD = "user_pwd";
    
    /**
     * Key to <b>String</b> value denoting configuration file's cache key
     */
    public static final String CONFIGURATION_CACHE_KEY = "configuration_cache_key";

    public static final String CLIENT_ID = "client_id";
    
    /**
     * Key to <b>String</b> value denoting last machine login
     */
    public static final String MACHINE_LOGIN = "machineLogin";
    
    /**
     * Key to <b>String</b> value denoting last machine password
     */
    public static final String MACHINE_PASS = "machinePass";
    
    /** toggle autoplay over mobile network **/
    public static final String SETTINGS_3G_AUTOPLAY = "settings_3g_autoplay";
    
    /** toggle download in background **/
    public static final String SETTINGS_DOWNLOAD_IN_BACKGROUND = "settings_download_in_background";
    
    /** toggle download over mobile network **/
    public static final String SETTINGS_DOWNLOAD_VIA_3G = "settings_download_via_3g";
    
    /** toggle download on external storage **/
    public static final String SETTINGS_DOWNLOAD_ON_SD = "settings_download_on_sd";
    
    /**
     * Setting keys mixed with QUALITY_ tokens whose text repeats the constant name in lower case.
     * The numbered tokens are not declared in numeric order, so nothing should rely on their order
     * here.
     */
    public static final String SETTINGS_QUALITY_DEFAULT = "settings_quality_default";
    public static final String QUALITY_BEST = "quality_best";
    public static final String QUALITY_WORST = "quality_worst";
    public static final String QUALITY_LAST = "quality_last";
    public static final String SETTINGS_QUALITY_LAST = "settings_quality_last";
    public static final String QUALITY_320 = "quality_320";
    public static final String QUALITY_576 = "quality_576";
    public static final String QUALITY_720 = "quality_720";
    public static final String QUALITY_1080 = "quality_1080";
    public static final String QUALITY_AUTO = "quality_auto";
    public static final String QUALITY_240 = "quality_240";

    public static final String QUALITY_1440 = "quality_1440";
    public static final String QUALITY_2160 = "quality_2160";

    public static final String SUBTITLES_SIZE = "subtitles_size";
    public static final String SUBTITLES_ON = "subtitles_on";

    /**
     * Key to <b>String</b> value containing unique device id
     */
    public static final String UNIQUE_DEVICE_ID = "unique_device_id";
    
    public static final String SPAM = "spam";
    public static final String AUDIO_LANG = "audio_lang";

    /**
     * Aspect ratio used to play media
     */
    public static final String PLAYER_ASPECT = "player_aspect";
    /**
     * ASPECT_16X9 holds the text 16x9, not a key-shaped string like the constants around it.
     */
    public static final String ASPECT_16X9 = "16x9";
    public static final String POOR_DEVICE = "poor_device";

    /**
     * Key for ads video material id
     */
    public static final String ADS_VIDEO_MATERIAL_ID = "ads_video_material_id";

    /**
     * Key for video view counter. How many times user watched specific video
     */
    public static final String ADS_VIDEO_HOW_MANY_SEEN = "ads_video_how_many_seen";

    public static final String SEEK_TIME_FOR_BLOCKING_MIDROLLS = "seek_time_for_blocking_midrolls";
    
    public static final String FIRST_PLAYER_PERM_SHOWN = "first_player_perm_shown";

    /**
     * The text differs from the constant name (allowObsrveCategory), so anything matching on the
     * text needs that exact spelling kept.
     */
    public static final String ALLOW_OBSERVE_CATEGORY = "allowObsrveCategory";

    public static final String TV_FILTER_SETTING = "tvFilterSetting";
    public static final String TV_LAST_FILTER_NAME = "tvLastFilterName";


    /**
     * Enum constants take ordinals in declaration order (IPLA 0, PLUS 1, CP 2), so inserting or
     * reordering values changes ordinal() and compareTo results.
     */
    public enum PORTAL_TYPE {
        IPLA, PLUS, CP
    }


    /**
     * The same ordinal rule applies here: TV is 0 and LIVE is 1.
     */
    public enum CHANNEL_TYPE {
        TV, LIVE
    }
    
    /**
     * API client cache keys
     */
    public static final String CACHE_GET_CATEGORY_CONTENT = "getCategoryContent";
    /**
     * The two texts differ, so results of these two calls are cached under separate entries.
     */
    public static final String CACHE_GET_CATEGORY_WITH_BASIC_NAVIGATION = "getCategoryWithBasicNavigation";

    public static final String AUTH_DATA_LOGIN = "authDataLogin";
    
    /**
     * Key to last update dialog appearance
     */
    public static final String LAST_UPDATE_DIALOG_APPEARANCE = "lastUpdateDialogAppearance";
    
    /**
     * Player errors
     */
    public final static String PLAYER_ERROR_TIME = "playerErrorTime";
    public final static String PLAYER_ERROR_DIALOG = "playerErrorDialog";
    
    public static final String TUTORIAL_DOWNLOADED = "tutorialDownloaded";
    
    public static final String MACHINE_ID = "machineId";

    /** key for storing and fetching session data **/
    public static final String SESSION_DATA = "sessionData";

    /**
     * This is distinct from SESSION_DATA, so the two session values are stored under separate
     * keys.
     */
    public static final String SESSION_DATA_FOR_DOWNLOAD = "sessionDataForDownload";

    /** Key for saving in preferences if widget category was added **/
    public static final String WIDGET_CATEGORY_ADDED = "widgetCategoryAdded";

    /** Key for saving in preferences if widget navigation was added **/
    public static final String WIDGET_NAVIGATION_ADDED = "widgetNavigationAdded";

    /** Key for saving status of offline mode **/
    public static final String OFFLINE_MODE_ENABLED = "offlineModeEnabled";

    /**
     * Key for saving UserIdentifier class.
     */
    public static final String USER_IDENTIFIER = "userIdentifier";

    /**
     * The CF_ keys share a cf prefix in their text. CF_CONTENT_LOADER, CF_CONFIG and
     * CF_ERROR_CONFIG are distinct, unlike the two edit-config constants below.
     */
    public static final String CF_CONTENT_LOADER = "cfContentLoader";

    public static final String CF_CONFIG = "cfConfig";

    public static final String CF_ERROR_CONFIG = "cfErrorConfig";

    public static final String CF_EDIT_CONFIG = "cfEditConfig";

    /**
     * Holds the same text as CF_EDIT_CONFIG, so both names address one entry, and a value stored
     * through either is read through the other.
     */
    public static final String CF_EDIT_CONFIG_SECONDARY = "cfEditConfig";

    /**
     * Key for saving in preferences if RodoPush should be shown to user
     */
    public static final String RODO_PUSH_SHOULD_SHOW = "RodoPushShouldShow";


    /** Key for saving in preferences state of rodoRule accepted **/
    public static final String RODO_RULE_ACCEPTANCE = "rodoRuleAcceptance";

    /** Key for saving in preferences state of accepted cookies **/
    public static final String ACCEPTED_COOKIES = "accepted_cookies";
    /**
     * The checkbox keys are separate from ACCEPTED_COOKIES, so the checkbox states and the
     * accepted state are independent entries.
     */
    public static final String CHECKBOX_COOKIES = "checkbox_cookies";
    public static final String CHECKBOX_MARKETING = "checkbox_marketing";

    public static final String IS_PLUS = "isPlus";

    public static final String PLUS_REG_NUMBER = "plusRegNumber";
    public static final String REG_EMAIL = "regEmail";


    public static final String CATEGORY_TITLE = "categoryTitle";
    public static final String CATEGORY_DESCRIPTION = "categoryDescription";
    public static final String CATEGORY_ID = "categoryID";
    public static final String CATEGORY_PATH = "categoryPath";
    public static final String CATEGORY_IS_COLLECTION = "categoryIsCollection";

    /**
    * Horizontal Bar Navigation values
    */
    public static final String HORIZONTAL_BAR_TITLES = "horizontalBarTitles";
    public static final String HORIZONTAL_BAR_START_POSITION = "horizontalBarStartPosition";
    public static final String HORIZONTAL_BAR_SHOW_BORDERS = "horizontalBarShowBorders";

    public static final String KEY_MEDIA_ID = "keyMediaId";
    public static final String KEY_MEDIA_CP_ID = "keyMediaCpId";
    public static final String KEY_MEDIA_TITLE = "keyMediaTitle";
    /**
     * Same text as KEY_MEDIA_ID (keyMediaId), so both names refer to one entry, and putting both
     * into one bundle or map keeps only the last value.
     */
    public static final String KEY_MEDIA_ID_SECONDARY = "keyMediaId";
    public static final String KEY_MEDIA_TYPE = "keyMediaType";

    public static final String PRISM_CATEGORY_PATH = "prismCategoryPath";
    public static final String PRISM_TITLE = "prismTitle";

    public static final String ROWS_FRAGMENT_TYPE = "rowsFragmentType";

    /**
     * Home screen fragment position
     */
    public static final String HOME_SCREEN_FRAGMENT_POSITION = "homeScreenFragmentPosition";

    /**
     * KEY_TYPE (keyType) differs from TYPE (type), and KEY_SPAM (keySpam) differs from SPAM
     * (spam), so each pair names two separate entries.
     */
    public static final String KEY_TYPE = "keyType";

    public static final String KEY_SPAM = "keySpam";

    public static final String LAUNCH_PLAYER_FROM_TV_RECO = "launchPlayerFromTvReco";

    public static final String AGREES_ARRAY = "agrees_array";

    public static final String RECOMMENDATION_SOURCE = "recommendationSource";

    public static final String AUTO_LOGIN_FAILED = "autoLoginFailed";

    /**
     * KEY_RULES is snake_case (key_rules), unlike the camelCase keys after it; code matches on the
     * exact text.
     */
    public static final String KEY_RULES = "key_rules";
    public static final String PACK_CONTENT_FILTER = "packContentFilter";
    public static final String FILTERS_LIST = "filtersList";
    public static final String SELECTED_FILTER_LIST = "selectedFilterList";
    public static final String COLLECTIONS_LIST = "collectionsList";
    public static final String SELECTED_COLLECTION = "selectedCollection";
    public static final String SUBCATEGORY_LIST = "subcategoryList";
    public static final String SELECTED_SUB_CATEGORY = "selectedSubCategory";
    public static final String CONTENT_TYPE = "contentType";
    public static final String NO_SUB_CATEGORY = "noSubCategory";
    public static final String LAUNCH_PLAYER_WITH_AUTO_PLAY_FROM_TV_RECO = "launchPlayerWithAutoPlayFromTvReco";
    /**
     * Short tokens ss and algo, unlike the descriptive keys around them; code matches on these
     * exact texts.
     */
    public static final String KEY_SS = "ss";
    public static final String KEY_ALGO = "algo";
    public static final String MEDIA_ELEMENTS_TITLES = "mediaElementsTitles";
    public static final String MEDIA_ELEMENTS_POP_UP_RETURN_POSITION = "mediaElementsPopUpReturnPosition";
    public static final String CATEGORY_GRID_TOP_MARGIN = "categoryGridTopMargin";
    public static final String SEARCHED_TEXT = "searchedText";
    public static final String PACKETS_TITLE = "packetsTitle";
    public static final String PACKET_ID = "packetId";
    public static final String PACKET_PROLONG = "packetProlong";
    public static final String PACKET_BUY = "packetBuy";
    public static final String BACK_STACK = "backStack";

    /**
     * Key value displaying maintenance mode state
     */
    public static final String MAINTENANCE_MODE = "maintenanceMode";
    public static final String MAINTENANCE_MODE_ERROR_CODE = "maintenanceModeErrorCode";

    public static final String KEY_LOGIN = "keyLogin";
    public static final String KEY_MSISDN = "keyMsisdn";
    public static final String KEY_PASS = "keyPass";

    /**
     * KEY_PASS_2 is a separate entry from KEY_PASS (keyPass2 versus keyPass).
     */
    public static final String KEY_PASS_2 = "keyPass2";

    public static final String MY_ACCOUNT_SCREEN = "my_account_screen";

    /**
     * The text is spelled differently from the constant name (content_unavalible_data), so code
     * matching on it needs that exact spelling.
     */
    public static final String CONTENT_UNAVAILABLE_DATA = "content_unavalible_data";

    /**
     * Bundle ID
     */
    public static final String BUNDLE_ID = "bundleId";

    public static final String BUNDLE_INFO_DATA_ID = "bundleInfoDataId";

    public static final String ELASTIC_SETTINGS_NEXT_FRAGMENT_ID = "elasticSettingsNextFragmentId";

    public static final String ELASTIC_SETTINGS_IS_PAYMENTS_ACTIVITY = "elasticSettingsIsPaymentsActivity";

    public static final String ELASTIC_SETTINGS_NEXT_FRAGMENT_DATA_ID = "elasticSettingsNextFragmentDataId";

    public static final String APPEVENTS_SOURCE_VIEW_ID = "appeventsSourceViewId";
    public static final String APPEVENTS_CURRENT_VIEW_ID = "appeventsCurrentViewId";
    /**
     * ISO 4217 code for the Polish złoty.
     */
    public static final String CURRENCY_PLN = "PLN";
    public static final String WATCHED_CONTENT_LAST_TIMESTAMP = "watchedContentLastTimeStamp";
    public static final String SHARED_PREF_ASK_FOR_3G = "shared_pref_ask_for_3g";
    /**
     * Declared as float with the F suffix. In double arithmetic each widens to the nearest float
     * value, which differs slightly from the written decimal, unlike the FACTOR_ doubles.
     */
    public static final float RATIO_1_4091 = 1.4091F;
    public static final float RATIO_0_5655 = 0.5655F;
    public static final float RATIO_0_42 = 0.42F;
    public static final float RATIO_0_546 = 0.546F;
    public static final float RATIO_2_4918 = 2.4918F;
    public static final String HELP_MENU_JSON = "help_menu_json";
    public static final String MOVIE = "movie";
    /**
     * Doubles, unlike the float RATIO_ values. Each name repeats its value, so changing a value
     * also calls for a new name to keep them in step.
     */
    public static final double FACTOR_0_29 = 0.29;
    public static final double FACTOR_0_15 = 0.15;
    public static final double FACTOR_0_2 = 0.2;
    public static final double FACTOR_0_9 = 0.9;
    public static final double FACTOR_0_4 = 0.4;
    /**
     * Integers named after their own values. No meaning is attached here, so each call site gives
     * its number a role.
     */
    public static final int CODE_100 = 100;
    public static final int CODE_101 = 101;
    public static final int CODE_9001 = 9001;
    public static final int CODE_8001 = 8001;
    public static final int CODE_7001 = 7001;
    public static final int CODE_6662 = 6662;
    public static final int CODE_6663 = 6663;
    public static final int CODE_6664 = 6664;
    public static final int CODE_6001 = 6001;
    public static final int CODE_5002 = 5002;
    public static final int CODE_5003 = 5003;
    public static final int CODE_5001 = 5001;
    public static final int CODE_5004 = 5004;
    public static final int CODE_5005 = 5005;
    public static final int CODE_4001 = 4001;
    public static final int CODE_4002 = 4002;
    public static final int CODE_4202 = 4202;
    public static final int CODE_3001 = 3001;
    public static final int CODE_2001 = 2001;
    public static final int CODE_2002 = 2002;
    public static final int CODE_1001 = 1001;
    /**
     * A char, not a String: it compares with == against single characters and concatenates as one
     * character.
     */
    public static final char COMMA_SEPARATOR = ',';
    /**
     * 3 * 1000 ms.
     */
    public static final long THREE_SECONDS_MS = 3000L;
    public static final String BUNDLE_URL = "bundle_url";
    public static final String ASPECT = "aspect";
    public static final String QUALITY = "quality";
    public static final String AUDIO = "audio";
    /**
     * COUNT_3, COUNT_3_SECOND, COUNT_3_THIRD and COUNT_3_FOURTH all equal 3, and COUNT_2,
     * COUNT_2_SECOND and COUNT_2_THIRD all equal 2. They are separate fields, so changing one does
     * not change the others.
     */
    public static final int COUNT_4 = 4;
    public static final int COUNT_3 = 3;
    public static final int COUNT_3_SECOND = 3;
    public static final int COUNT_2 = 2;
    public static final int COUNT_1 = 1;
    public static final int COUNT_5 = 5;
    public static final int COUNT_3_THIRD = 3;
    public static final int COUNT_3_FOURTH = 3;
    public static final int COUNT_2_SECOND = 2;
    public static final int COUNT_2_THIRD = 2;
    /**
     * FACTOR_0_7 is a double like the other FACTOR_ values, although it is declared after the
     * counts.
     */
    public static final double FACTOR_0_7 = 0.7;
    /* 15 minutes in milliseconds */
    public static final int FIFTEEN_MINUTES_MS = 900000;
    public static final String BLOCK_STARTUP_POPUPS = "blockStartupPopups";
}
