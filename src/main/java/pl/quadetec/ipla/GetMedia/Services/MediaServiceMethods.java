/*
 * Names of the media service's remote methods, gathered as string constants so callers and the
 * cache share one spelling. CacheManager's cleanStaffRecommendationsCache deletes cache rows whose
 * name equals exactly one of the two staff recommendation strings.
 */
package pl.quadetec.ipla.GetMedia.Services;

public class MediaServiceMethods {

    public static final String GET_USER_BUNDLES = "getUserBundles";
    public static final String SET_USER_BUNDLES = "setUserBundles";
    public static final String ALL_RULES = "getAllRules";
    public static final String HELP = "getHelp";
    public static final String WATCHED_CONTENT_DATA = "getWatchedContentData";
    public static final String WATCHED_CONTENT_DATA_LIST = "getWatchedContentDataList";
    public static final String LATELY_WATCHED_CONTENT_DATA_LIST = "getLatelyWatchedContentDataList";
    /**
     * Used together with STAFF_RECOMMENDATIONS_LIST_ITEMS by
     * CacheManager.cleanStaffRecommendationsCache, which matches them against cache_name, so
     * changing either value changes which rows that purge removes.
     */
    public static final String STAFF_RECOMMENDATIONS_LISTS = "getStaffRecommendationsLists";
    public static final String STAFF_RECOMMENDATIONS_LIST_ITEMS = "getStaffRecommendationsListItems";
    public static final String CATEGORY = "getCategory";
    public static final String SUB_CATEGORIES_WITH_BASIC_NAVIGATION = "getSubCategoriesWithBasicNavigation";
    public static final String SUB_CATEGORIES = "getSubCategories";
    public static final String CATEGORY_WITH_BASIC_NAVIGATION = "getCategoryWithBasicNavigation";
    public static final String CATEGORY_WITH_FLAT_NAVIGATION = "getCategoryWithFlatNavigation";
    public static final String MEDIA = "getMedia";
    public static final String CATEGORY_CONTENT = "getCategoryContent";
    public static final String PRE_PLAY_DATA = "prePlayData";
    public static final String SEARCH_CONTENT_WITH_TREE_NAVIGATION = "searchContentWithTreeNavigation";
    public static final String SEARCH_AUTOCOMPLETE = "searchAutocomplete";
    public static final String PACKET_CONTENT = "getPacketContent";
    public static final String TV_CHANNELS_FLAT_NAVIGATION = "getTvChannelsFlatNavigation";
    public static final String LIVE_CHANNELS_FLAT_NAVIGATION = "getLiveChannelsFlatNavigation";
    public static final String TV_CHANNELS_BASIC_NAVIGATION = "getTvChannelsBasicNavigation";
    public static final String LIVE_CHANNELS_TREE_NAVIGATION = "getLiveChannelsTreeNavigation";
    public static final String TV_CHANNELS_TREE_NAVIGATION = "getTvChannelsTreeNavigation";
    /**
     * Holds the same string as LIVE_CHANNELS_TREE_NAVIGATION, so both constants name the same
     * remote method and compare equal.
     */
    public static final String LIVE_CHANNELS_TREE_NAVIGATION_ALT = "getLiveChannelsTreeNavigation";
    public static final String PACKET_FLAT_NAVIGATION = "getPacketFlatNavigation";
    public static final String PACKET_TREE_NAVIGATION = "getPacketTreeNavigation";
    public static final String CATEGORIES = "getCategories";
    public static final String MEDIA_LIST = "getMediaList";
    public static final String CLIENT_ID = "getClientId";
    public static final String TV_CHANNELS = "getTvChannels";
    public static final String LIVE_CHANNELS = "getLiveChannels";
    public static final String CHANNELS_PROGRAM = "getChannelsProgram";
    public static final String CHANNELS_CURRENT_PROGRAM = "getChannelsCurrentProgram";

    /**
     * A package-visible shared instance; every member above is static, so it carries no state.
     */
    static MediaServiceMethods INSTANCE = new MediaServiceMethods();
}
