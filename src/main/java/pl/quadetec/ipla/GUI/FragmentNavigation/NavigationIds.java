/*
 * Integer ids naming the app's screens. The navigation classes switch on them and store them as
 * decimal strings in fragment tags and back stack names, which getFragmentIdAt parses back to
 * these values. Ids that share a switch must stay distinct.
 */
package pl.quadetec.ipla.GUI.FragmentNavigation;

public class NavigationIds
{
    public static final int OTHER_FRAGMENT_ID = 200;
    public static final int ELASTIC_REGULATIONS_FRAGMENT_ID = 93;
    public static final int MY_MEDIA_FRAGMENT_ID = 0;
    /**
     * getMainContentFragment and popMainFragment use the literal tag "1", so this value must stay
     * 1 for them to find the home screen.
     */
    public static final int HOME_FRAGMENT_ID = 1;
    public static final int LIVE_FRAGMENT_ID = 2;
    public static final int TV_CHANNELS_FRAGMENT_ID = 3;
    public static final int PACKETS_FRAGMENT_ID = 4;
    public static final int CATEGORY_FRAGMENT_ID = 5;

    public static final int RECENT_FRAGMENT_ID = 12;
    public static final int WATCH_LATER_FRAGMENT_ID = 13;
    public static final int OBSERVED_FRAGMENT_ID = 14;
    public static final int DOWNLOADED_FRAGMENT_ID = 15;

    public static final int SETTINGS_FRAGMENT_ID = 17;
    public static final int HELP_FRAGMENT_ID = 18;
    public static final int SEARCH_FRAGMENT_ID = 20;
    /**
     * navigateToPrevious skips back stack entries carrying this id when moving back.
     */
    public static final int MEDIA_LIST_FRAGMENT_ID = 42;
    public static final int PACKET_INFO_FRAGMENT_ID = 51;
    public static final int MY_PURCHASE_FRAGMENT_ID = 54;
    public static final int MY_PURCHASE_EPISODES_FRAGMENT_ID = 55;
    public static final int MY_PURCHASE_SERIES_FRAGMENT_ID = 56;
    public static final int PACKET_CONTENT_FRAGMENT_ID = 57;
    public static final int CATEGORY_MEDIA_GRID_FRAGMENT_ID = 72;
    public static final int CATEGORY_SUBCATEGORY_MEDIA_GRID_FRAGMENT_ID = 73;
    public static final int CATEGORY_EPISODES_GRID_FRAGMENT_ID = 74;
    public static final int IPLA_ELASTIC_MAIN_FRAGMENT_ID = 81;
    public static final int IPLA_ELASTIC_FRAGMENT_ID = 90;
    public static final int IPLA_ELASTIC_SERIES_PURCHASE_ID = 91;
    public static final int IPLA_ELASTIC_MY_PURCHASE_ID = 92;
}
