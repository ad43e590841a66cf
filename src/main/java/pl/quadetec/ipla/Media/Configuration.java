/*
 * Holds the configuration the backend returns: a base address, endpoint names grouped by area
 * under Services, ads, cpgo, rodo, payment and navigation settings, server time stamps, and lists
 * of accepted rules and subscribed categories. All state lives in public mutable fields that
 * callers fill and read directly. Nothing here validates, copies or derives a value. Every nested
 * class implements Serializable, so a whole instance can pass through Java serialization as long
 * as the fields typed by classes declared elsewhere (MediaId, Placement, Reporting) are
 * serializable too. The string constants spell operation names, and most of them match field names
 * in the Services groups.
 */
package pl.quadetec.ipla.Media;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Configuration implements Serializable {
  // Names the configuration parser writes.
  public String baseUrl;
  /**
   * Has the same type as old further down, but the two are independent references, and nothing in
   * this class keeps them pointing at the same object.
   */
  public Services.Old oldServices;
  /** Client settings the backend may send (portal name, user agent). */
  public static class Settings implements Serializable {
    /**
     * Client is nested two levels deep, so outside code names it Configuration.Settings.Client.
     */
    public static class Client implements Serializable {
      public String portal;
      public String userAgent;
    }

    public Client client;
  }

  /**
   * Null until assigned, and client inside it is null too, so reading the user agent takes a null
   * check on settings and another on settings.client.
   */
  public Settings settings;
  /** Media id of the app's own channel (its cpid tells channel media apart). */
  public MediaId channelMediaId;
  /**
   * serverTime and serverTimeReceivedAt are plain longs left at 0 until set. The class neither
   * fills nor compares them, so any unit or offset between them is set by the code that writes
   * them.
   */
  public long serverTime;
  public long serverTimeReceivedAt;

  /**
   * Where a Services group has a field with the same spelling as a constant, the constant's value
   * matches it. For example, LOGIN matches Auth.login and GET_CONFIGURATION matches
   * System.getConfiguration.
   */
  public static final String ACCEPT_RULES = "acceptRules";
  public static final String ADD_SUBSCRIBED_CATEGORY = "addSubscribedCategory";
  public static final String BUY = "buy";
  public static final String CANCEL_PRODUCT_SUBSCRIPTION = "cancelProductSubscription";
  public static final String CHANGE_EMAIL = "changeEmail";
  public static final String CHANGE_PASSWORD = "changePassword";
  public static final String CHECK_PIN = "checkPin";
  public static final String CHECK_PLUS = "checkPlus";
  public static final String CHECK_PRODUCTS_ACCESS = "checkProductsAccess";
  /**
   * Each _ALT constant in this list holds the same string as its partner without the suffix, so
   * comparing by value can never tell the two apart.
   */
  public static final String CHECK_PRODUCTS_ACCESS_ALT = "checkProductsAccess";
  public static final String CHECK_PRODUCT_ACCESS = "checkProductAccess";
  public static final String CHECK_PRODUCT_ACCESS_ALT = "checkProductAccess";
  /**
   * Its value is confirmEllaNor, which matches the Auth field of that name rather than the
   * constant's own name. Search by the value when tracing where it is used.
   */
  public static final String CONFIRM_PLUS_CONNECTION = "confirmEllaNor";
  public static final String CONFIRM_VERIFICATION = "confirmVerification";
  public static final String CONNECT_PLUS = "connectPlus";
  public static final String DELETE_USER = "deleteUser";
  public static final String DISCONNECT_PLUS = "disconnectPlus";
  public static final String DEL_SUBSCRIBED_CATEGORY = "delSubscribedCategory";
  public static final String GET_ACQUIRED_PRODUCTS = "getAcquiredProducts";
  public static final String GET_ALL_RULES = "getAllRules";
  public static final String GET_BUNDLES = "getBundles";
  public static final String GET_BUNDLE_STATE = "getBundleState";
  public static final String GET_CATEGORY = "getCategory";
  public static final String GET_CATEGORY_CONTENT = "getCategoryContent";
  public static final String GET_CATEGORY_CONTENT_WITH_FLAT_NAVIGATION = "getCategoryContentWithFlatNavigation";
  public static final String GET_CATEGORY_CONTENT_WITH_TREE_NAVIGATION = "getCategoryContentWithTreeNavigation";
  public static final String GET_CATEGORY_WITH_BASIC_NAVIGATION = "getCategoryWithBasicNavigation";
  public static final String GET_CATEGORY_WITH_FLAT_NAVIGATION = "getCategoryWithFlatNavigation";
  public static final String GET_CATEGORY_WITH_TREE_NAVIGATION = "getCategoryWithTreeNavigation";
  public static final String GET_CHANNELS_CURRENT_PROGRAM = "getChannelsCurrentProgram";
  public static final String GET_CHANNELS_PROGRAM = "getChannelsProgram";
  public static final String GET_CONFIGURATION = "getConfiguration";
  public static final String GET_CP_WALLETS_OPTION_DATA = "getCpWalletsOptionData";
  public static final String GET_CUSTOM_CONTENT = "getCustomContent";
  public static final String GET_CUSTOM_CONTENT_LISTS = "getCustomContentLists";
  public static final String GET_CUSTOM_CONTENT_WITH_TREE_NAVIGATION = "getCustomContentWithTreeNavigation";
  public static final String GET_DEVICE_LIST = "getDeviceList";
  public static final String GET_HELP = "getHelp";
  public static final String GET_LIVE_CHANNELS = "getLiveChannels";
  public static final String GET_LIVE_CHANNELS_BASIC_NAVIGATION = "getLiveChannelsBasicNavigation";
  public static final String GET_LIVE_CHANNELS_FLAT_NAVIGATION = "getLiveChannelsFlatNavigation";
  public static final String GET_LIVE_CHANNELS_TREE_NAVIGATION = "getLiveChannelsTreeNavigation";
  public static final String GET_MEDIA = "getMedia";
  public static final String GET_MEDIA_RELATED_CONTENT = "getMediaRelatedContent";
  public static final String GET_MULTIPLE_PRODUCTS = "getMultipleProducts";
  public static final String GET_MULTIPLE_PRODUCTS_ALT = "getMultipleProducts";
  public static final String GET_OPTION_DATA = "getOptionData";
  public static final String GET_ORDER_ID = "getOrderId";
  public static final String GET_ORDER_STATUS = "getOrderStatus";
  public static final String GET_PACKET_BASIC_NAVIGATION = "getPacketBasicNavigation";
  public static final String GET_PACKET_CONTENT = "getPacketContent";
  public static final String GET_PACKET_CONTENT_WITH_TREE_NAVIGATION = "getPacketContentWithTreeNavigation";
  public static final String GET_PACKET_FLAT_NAVIGATION = "getPacketFlatNavigation";
  public static final String GET_PACKET_TREE_NAVIGATION = "getPacketTreeNavigation";
  public static final String GET_PLATFORMS = "getPlatforms";
  public static final String GET_POSSESSIONS = "getPossessions";
  public static final String GET_PRODUCT = "getProduct";
  public static final String GET_PRODUCTS = "getProducts";
  public static final String GET_PRODUCT_ALT = "getProduct";
  public static final String GET_PRODUCT_SUBSCRIPTIONS = "getProductSubscriptions";
  public static final String GET_PSEUDO_LICENSE = "getPseudoLicense";
  public static final String GET_PURCHASE_CODE_PRODUCT = "getPurchaseCodeProduct";
  public static final String GET_RULES_STATUS = "getRulesStatus";
  public static final String GET_SESSION = "getSession";
  public static final String GET_STAFF_RECOMMENDATIONS = "getStaffRecommendations";
  public static final String GET_SUBSCRIBED_CATEGORIES = "getSubscribedCategories";
  public static final String GET_SUBSCRIBED_CATEGORIES_CONTENT = "getSubscribedCategoriesContent";
  public static final String GET_SUB_CATEGORIES = "getSubCategories";
  public static final String GET_SUB_CATEGORIES_WITH_BASIC_NAVIGATION = "getSubCategoriesWithBasicNavigation";
  public static final String GET_SUB_CATEGORIES_WITH_FLAT_NAVIGATION = "getSubCategoriesWithFlatNavigation";
  public static final String GET_SUB_CATEGORIES_WITH_TREE_NAVIGATION = "getSubCategoriesWithTreeNavigation";
  public static final String GET_TV_CHANNELS = "getTvChannels";
  public static final String GET_TV_CHANNELS_BASIC_NAVIGATION = "getTvChannelsBasicNavigation";
  public static final String GET_TV_CHANNELS_FLAT_NAVIGATION = "getTvChannelsFlatNavigation";
  public static final String GET_TV_CHANNELS_TREE_NAVIGATION = "getTvChannelsTreeNavigation";
  public static final String GET_UNACCEPTED_RULES = "getUnacceptedRules";
  public static final String GET_USER_BUNDLES = "getUserBundles";
  public static final String GET_VAS_PRODUCTS = "getVasProducts";
  public static final String INDIVIDUALIZE_OBTERIA = "individualizeObteria";
  public static final String IS_TRIAL_AVAILABLE = "isTrialAvailable";
  public static final String LOGIN = "login";
  public static final String LOGOUT = "logout";
  public static final String PRE_PLAY_DATA = "prePlayData";
  public static final String REGISTER = "register";
  public static final String REQUEST_PASSWORD_RESET = "requestPasswordReset";
  public static final String SEARCH_AUTOCOMPLETE = "searchAutocomplete";
  public static final String SEARCH_CONTENT = "searchContent";
  public static final String SEARCH_CONTENT_WITH_TREE_NAVIGATION = "searchContentWithTreeNavigation";
  public static final String SET_BUNDLE_STATE = "setBundleState";
  public static final String SET_DEVICE_NAME = "setDeviceName";
  public static final String SET_PIN = "setPin";
  public static final String SET_USER_BUNDLES = "setUserBundles";
  public static final String SUBMIT_PURCHASE_CODE = "submitPurchaseCode";
  public static final String UNACCEPT_RULES = "unacceptRules";
  public static final String UPDATE_PROFILE = "updateProfile";
  public static final String VERIFY = "verify";
  /**
   * ads, cpgo, rodo, navigation, payments, services and reporting all start null, and the
   * constructor sets none of them.
   */
  public ConfigurationAds ads;
  public ConfigurationCpgo cpgo;
  public ConfigurationRodo rodo;
  /**
   * expiresAt and loadedAt are plain longs left at 0 until assigned, and no method in this class
   * compares them with the clock.
   */
  public long expiresAt;
  public Navigation navigation;
  public Payments payments;
  public String promoUrl;
  public int status;
  public long loadedAt;
  /**
   * The constructor creates both lists empty, but since they are public, any caller can replace
   * them, even with null.
   */
  public List<String> acceptedRules;
  public List<String> subscribedCategories;
  public Services services;
  public Reporting reporting;
  public Services.Old old;

  /**
   * Sets only status and the two lists. Assigning 0 to status matches the int default and changes
   * nothing.
   */
  public Configuration() {
    status = 0;
    subscribedCategories = new ArrayList<>();
    acceptedRules = new ArrayList<>();
  }

  /**
   * Ad settings: an adserver, a zone and a map of placements keyed by string.
   */
  public static class ConfigurationAds implements Serializable {
    // Names the configuration parser writes.
    public String adserver;

    /**
     * Static and not final, so one value is shared by every instance and can change at run time.
     * Java serialization skips static fields, so it is never written with an object.
     */
    public static String startPage = "start_page";

    public String zone;
    /**
     * Starts as an empty HashMap, so get on an unknown key returns null rather than throwing.
     * Serializing it also needs every Placement value to be serializable.
     */
    public Map<String, Placement> placements = new HashMap<>();
  }

  /**
   * Strings only, all null until assigned, and none are checked or formatted here.
   */
  public static class ConfigurationCpgo implements Serializable {
    // Names the configuration parser writes.
    public String aboutUrl;
    public String registerUrl;
    public String resetPasswordUrl;

    public String key;
    public String secret;
    public String url;
  }

  /**
   * enabled defaults to false and name to null until set.
   */
  public static class ConfigurationRodo implements Serializable {
    public String name;
    public boolean enabled;
  }

  /**
   * Describes a primary and a secondary product. Inside Services the nested Services.Payments
   * shadows this class, so code there that writes Payments gets the other type.
   */
  public static class Payments implements Serializable {
    public ConfigurationProductId primary;
    public ConfigurationProductId secondary;

    /**
     * price is kept as a String, so no number parsing or rounding happens here.
     */
    public static class ConfigurationProductId implements Serializable {
      // Names the configuration parser writes.
      public String subType;
      public String type;

      public String id;
      public String name;
      public String price;
    }
  }

  /**
   * page and pageSize start at 0 explicitly, the same as the int default, and testMedia stays null
   * until set. Inside Services the name Navigation means Services.Navigation instead.
   */
  public static class Navigation implements Serializable {
    public int page = 0;
    public int pageSize = 0;
    public TestMedia testMedia;
  }

  /**
   * duration is an Integer, so a missing value reads as null rather than 0, and unboxing it into
   * an int throws NullPointerException.
   */
  public static class TestMedia implements Serializable {
    public String title;
    public Integer duration;
  }

  /**
   * Groups endpoint names by backend area, and each group is null until assigned. The nested
   * Navigation, Payments and System shadow Configuration.Navigation, Configuration.Payments and
   * java.lang.System inside this class. As a result, the navigation, payments and system fields
   * have the nested types, and any code placed in Services that wants the platform System must
   * write java.lang.System in full.
   */
  public static class Services implements Serializable {
    public PacketBundle packetBundle;
    public Navigation navigation;
    public Payments payments;
    public System system;
    public Auth auth;
    public UserContent userContent;
    public Drm drm;

    /**
     * setUserBundles here and the field of the same name in UserContent are separate, so filling
     * one leaves the other null.
     */
    public static class PacketBundle implements Serializable {
      // Names the configuration parser writes.
      public String setUserBundles;
      public String userBundles;

      public String url;
      public String getBundles;
    }

    /**
     * addSubscribedCategory, delSubscribedCategory and the get fields below share their spellings
     * with the matching Configuration constants.
     */
    public static class UserContent implements Serializable {
      // Names the configuration parser writes.
      public String latelyWatchedContentDataList;
      public String subscribedCategories;
      public String subscribedCategoriesContent;
      public String watchedContentData;
      public String watchedContentDataList;

      public String url;
      public String addSubscribedCategory;
      public String getSubscribedCategories;
      public String getSubscribedCategoriesContent;
      public String delSubscribedCategory;
      public String getUserBundles;
      public String setUserBundles;
    }

    /**
     * Pairs such as category and getCategory, or media and getMedia, are separate fields, so
     * setting one never fills the other.
     */
    public static class Navigation implements Serializable {
      // Names the configuration parser writes.
      public String bundles;
      public String categories;
      public String category;
      public String categoryContent;
      public String categoryContentWithFlatNavigation;
      public String categoryContentWithTreeNavigation;
      public String categoryWithBasicNavigation;
      public String categoryWithFlatNavigation;
      public String categoryWithTreeNavigation;
      public String channelsCurrentProgram;
      public String channelsProgram;
      public String customContent;
      public String customContentLists;
      public String customContentWithTreeNavigation;
      public String help;
      public String liveChannels;
      public String liveChannelsBasicNavigation;
      public String liveChannelsFlatNavigation;
      public String liveChannelsTreeNavigation;
      public String media;
      public String mediaList;
      public String mediaRelatedContent;
      public String multipleProducts;
      public String packetBasicNavigation;
      public String packetContent;
      public String packetContentWithTreeNavigation;
      public String packetFlatNavigation;
      public String packetTreeNavigation;
      public String product;
      public String products;
      public String purchaseCodeProduct;
      public String staffRecommendations;
      public String subCategories;
      public String subCategoriesWithBasicNavigation;
      public String subCategoriesWithFlatNavigation;
      public String subCategoriesWithTreeNavigation;
      public String tvChannels;
      public String tvChannelsBasicNavigation;
      public String tvChannelsFlatNavigation;
      public String tvChannelsTreeNavigation;

      /**
       * url sits apart from the operation names, and nothing in this class joins it with them.
       */
      public String url;
      public String getMedia;
      public String getPacketBasicNavigation;
      /**
       * prePlayData matches the PRE_PLAY_DATA constant even though it has no get prefix.
       */
      public String prePlayData;
      public String getCategoryWithTreeNavigation;
      public String getStaffRecommendations;
      public String getCategoryWithBasicNavigation;
      public String getTvChannelsFlatNavigation;
      public String getTvChannels;
      public String getCustomContentWithTreeNavigation;
      public String getSubCategoriesWithBasicNavigation;
      public String getSubCategoriesWithTreeNavigation;
      public String getCategoryWithFlatNavigation;
      public String getPacketContent;
      public String getSubCategories;
      public String getCustomContentLists;
      public String getTvChannelsTreeNavigation;
      public String getPacketContentWithTreeNavigation;
      public String getLiveChannelsFlatNavigation;
      public String searchAutocomplete;
      public String searchContentWithTreeNavigation;
      public String getCategory;
      public String getCategoryContent;
      public String getLiveChannelsBasicNavigation;
      public String getHelp;
      public String getLiveChannelsTreeNavigation;
      public String getCustomContent;
      public String getPacketFlatNavigation;
      public String getChannelsProgram;
      public String searchContent;
      public String getTvChannelsBasicNavigation;
      public String getPacketTreeNavigation;
      public String getChannelsCurrentProgram;
      public String getSubCategoriesWithFlatNavigation;
      public String getLiveChannels;
      public String getCategoryContentWithTreeNavigation;
      public String getCategoryContentWithFlatNavigation;
      public String getMediaRelatedContent;
      public String getProduct;
      public String getProducts;
      public String getPurchaseCodeProduct;
      public String getMultipleProducts;
      /**
       * Unlike most names in this group, these two fields have no constant of the same spelling
       * among those declared in Configuration.
       */
      public String getCategoryContentWithBasicNavigation;
      public String getPacketContentWithFlatNavigation;
    }

    /**
     * The operation names after url share spellings with the payment constants in Configuration;
     * for example, buy matches BUY.
     */
    public static class Payments implements Serializable {
      // Names the configuration parser writes.
      public String getProducts;

      public String url;
      public String getMultipleProducts;
      public String getVasProducts;
      public String getAcquiredProducts;
      public String getProduct;
      public String getOrderId;
      public String getCpWalletsOptionData;
      public String getOptionData;
      public String buy;
      public String getOrderStatus;
      public String checkProductAccess;
      public String checkProductsAccess;
      public String getPossessions;
      public String getBundleState;
      public String setBundleState;
      public String getProductSubscriptions;
      public String cancelProductSubscription;
      public String submitPurchaseCode;
      public String isTrialAvailable;
    }

    /**
     * confirmEmailChange and registerFbUser have no constant of the same spelling in
     * Configuration, while confirmEllaNor matches CONFIRM_PLUS_CONNECTION.
     */
    public static class Auth implements Serializable {
      // Names the configuration parser writes.
      public String allRules;
      public String confirmRegistration;
      public String deviceList;
      public String resetPassword;
      public String rulesStatus;
      public String session;
      public String unacceptedRules;

      public String url;
      public String login;
      public String logout;
      public String getSession;
      public String getUnacceptedRules;
      public String acceptRules;
      public String unacceptRules;
      public String getRulesStatus;
      public String checkPin;
      public String setPin;
      public String setDeviceName;
      public String getDeviceList;
      public String getAllRules;
      public String register;
      public String deleteUser;
      public String checkPlus;
      public String connectPlus;
      public String disconnectPlus;
      public String confirmEllaNor;
      public String changePassword;
      public String changeEmail;
      public String confirmEmailChange;
      public String registerFbUser;
      public String requestPasswordReset;
      public String updateProfile;
      public String verify;
      public String confirmVerification;
    }

    /**
     * This is the type of both oldServices and old in Configuration.
     */
    public static class Old implements Serializable {
      public OldPayments payments;
      public OldBookmarks bookmarks;

      /**
       * ttl is held as a String, so it must be parsed before any arithmetic.
       */
      public static class OldBookmarks implements Serializable {
        // Names the configuration parser writes.
        public String action;
        public String category;
        public String media;

        public String url;
        public String key;
        public String ttl;
      }

      /**
       * The provider fields and wallet are plain strings, and no fixed set of values is enforced
       * here.
       */
      public static class OldPayments implements Serializable {
        // Names the configuration parser writes.
        public String buyUrl;
        public String getTokenCode;
        public String packetsAndPpvOfferUrl;
        public String purchasesUrl;
        public String submitTokenUrl;

        public String cardProvider;
        public String transferProvider;
        public String smsProvider;
        public String blikProvider;
        public String wallet;
      }
    }

    /**
     * checkProductAccess and checkProductsAccess here are distinct from the same-named fields in
     * Services.Payments, so each must be filled on its own.
     */
    public static class Drm implements Serializable {
      // Names the configuration parser writes.
      public String pseudoLicense;

      public String checkProductAccess;
      public String checkProductsAccess;
      public String getPseudoLicense;
      public String individualizeObteria;
    }

    /**
     * Inside Services this name hides java.lang.System, and the system field above has this type.
     */
    public static class System implements Serializable {
      // Names the configuration parser writes.
      public String clientId;
      public String configuration;
      public String platforms;

      public String url;
      public String getConfiguration;
      public String getPlatforms;
    }
  }
}
