/*
 * Holds process-wide settings as static fields: final constants fixed at compile time next to
 * mutable flags and limits that any code can reassign at run time. Nothing here checks the values,
 * so a reader gets whatever was last assigned.
 */
package pl.quadetec.ipla.Common;

/**
 * Application-wide configuration values.
 */
public class AppConfig {
    /**
     * Static fields without an initializer start at their Java defaults: false for booleans, 0 for
     * numbers and null for Strings such as sessionToken, until some code assigns them.
     */
    public static boolean autoplayEnabled;
    public static boolean notificationsEnabled = true;
    public static boolean offlineModeEnabled;
    public static int buildVersion = 174002;
    public static boolean analyticsEnabled;
    public static boolean crashReportingEnabled;
    public static int maxThreads = 10;
    public static boolean tabletMode;
    public static float scrollSensitivity = 0.1f;
    public static int pageLimit = 50;
    public static int retryLimit = 5;
    public static String sessionToken;
    public static final String MARKET_URL = "market://details?id=pl.quadetec.ipla";
    public static final boolean ENABLE_PREFETCH = true;
    public static final boolean ENABLE_TEST_MODE = false;
    public static final boolean ENABLE_AUTOPLAY_NEXT = true;
    public static final int NO_ERROR = 0;
    public static final int RETRY_COUNT = 5;
    public static final int SESSION_LENGTH_SEC = 30;
    public static final int TILE_WIDTH = 16;
    public static long sessionTimeoutMinutes = 30L;
    public static boolean liveEnabled = true;
    public static int thumbnailWidth = 16;
    public static int thumbnailHeight = 30;
    public static final String VERSION_NAME = "4.6.3";
    public static final int POLL_INTERVAL_MS = 1000;
    public static final boolean ENABLE_PUSH = true;
    public static final boolean ENABLE_LEGACY_PLAYER = false;
    public static final boolean ENABLE_CHROMECAST = true;
    public static final String GM_API_URL = "https://api.example/rpc/system/";
    public static final boolean SHOW_BETA = false;
    public static final boolean ENABLE_DOWNLOADS = true;
    public static final boolean ENABLE_LOGIN = true;
    public static final boolean ENABLE_CAST = true;
    public static final boolean ENABLE_TRACKING_FLAG = true;
    public static final boolean ENABLE_SEARCH = true;
    public static final boolean ENABLE_SUGGESTIONS = true;
    public static final boolean ENABLE_TEST = false;
    public static final boolean ENABLE_CACHE = true;
    public static final String DEFAULT_IP = "203.0.113.0";
    public static final boolean SHOW_ADS = true;
    /**
     * RedirectResolver sets connect and read timeouts of 5000 and 30000 ms as literals, so
     * changing these two constants does not change its behaviour.
     */
    public static final int CONNECT_TIMEOUT_MS = 5000;
    public static final boolean SHOW_VERSION_NAME = true;
    public static final int READ_TIMEOUT_MS = 30000;
    public static final boolean USE_HTTPS = true;
    public static final String MULTISCREEN_APP_ID = "YOUR_MULTISCREEN_APP_ID";
    public static final String APP_KEY = "YOUR_APP_ID";
    public static final int MAX_CONCURRENT_DOWNLOADS = 8;
    /**
     * The product 6 * 60 * 60 * 1000 is 21,600,000 ms, six hours; it is computed in int
     * arithmetic, which it fits comfortably, before widening to long.
     */
    public static final long CACHE_TTL_MS = 6 * 60 * 60 * 1000;
    public static final int PAGE_SIZE = 20;
    public static final boolean ENABLE_PIP = true;
    public static final int SUGGESTION_COUNT = 14;
    public static boolean splashShown;
    public static final boolean ENABLE_SEARCH_FLAG = false;
    public static final int SHORT_DELAY_MS = 5000;
    public static final int TOAST_MS = 3000;
    public static final int ANIM_MS = 2000;
    public static final String AD_SERVER_URL = "http://stats.example/ad.xml?id=";
    public static final String START_PAGE_KEY = "start_page";
    /**
     * Evaluated once during class initialization as 16 * 2 = 32 and 30 * 2 = 60; later changes to
     * thumbnailWidth or thumbnailHeight do not update these, and these lines must stay below the
     * fields they read.
     */
    public static int thumbnailWidthLarge = thumbnailWidth * 2;
    public static int thumbnailHeightLarge = thumbnailHeight * 2;
    public static int minimumPlayers = 1;
    public static int maxRetriesPerRequest = 2;
    public static double defaultPlaybackRate = 5.0;
    public static double bufferSeconds = 0.5;
    /**
     * Named like the final constants but not final, so this flag and ENABLE_RETRY and
     * ENABLE_DEBUG_MENU can be changed at run time.
     */
    public static boolean ENABLE_ANIMATIONS = true;
    public static int bannerHeight = 180;
    public static int maxBitmapSizeMb = 20;
    public static int loadTimeoutMs = 1500;
    /**
     * Computed once at class initialization as 20 * 1.5f * 1000.0f = 30000.0f; reassigning
     * maxBitmapSizeMb afterwards leaves this value unchanged.
     */
    public static float cacheSizeBytes = maxBitmapSizeMb * 1.5f * 1000.0f;
    public static boolean splashAnimated = false;
    public static boolean ENABLE_RETRY = true;
    public static int maxPlaylistSize = 300;
    public static boolean ENABLE_DEBUG_MENU = false;
    public static String PRIVACY_POLICY_URL = "https://docs.example/klauzulainformacyjna.pdf";
    public static int adRefreshSeconds = 300;
    /** TV screen saver: idle time before it starts, and time each picture stays. */
    public static final int SCREEN_SAVER_DELAY_SECONDS = 300;
    public static final int SCREEN_SAVER_SLIDE_SECONDS = 10;
    public static int adMaxRetries = 2;

    /** TV screen saver: crossfade between two pictures, and the slow zoom of a shown picture (ms). */
    public static final long SCREENSAVER_FADE_DURATION = 2000;
    public static final long SCREENSAVER_ZOOM_DURATION = 10000;
}
