/*
 * Builds preset configuration objects for the media content fragments, one public method per kind
 * of grid or section. Every grid method starts from createBaseGridConfiguration and then adds or
 * overrides flags, while the two section methods and createDefault construct their objects
 * directly. Most methods also set a title from string resources, choose a thumbnail option and
 * attach a reporting configuration made from the caller's source arguments. Each call returns a
 * new object, so a caller may change its result without touching any other caller's configuration.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations;

import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridThumbnailOption;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

public class MediaContentConfigurationFactory {

    public static final String TAG = "a";

    /**
     * Basic configuration for media section
     */
    public static MediaContentFragmentConfiguration createDefault() {
        // None of this factory's flags, title or reporting data are applied here, so the result
        // holds only the class's own field defaults.
        return new MediaContentFragmentConfiguration();
    }

    /**
     * Creates base configuration to be used from other create* functions within this factory
     *
     * @return proper configuration
     */
    private static MediaGridConfiguration createBaseGridConfiguration() {
        // These six flags are common to every grid built here. paginationDisabled is among them, which
        // is why the search, tv channels, named and titled grids switch it back to false.
        MediaGridConfiguration result = new MediaGridConfiguration();
        result.reloadOnUserChange = true;
        result.refreshEnabled = true;
        result.reloadOnRefresh = true;
        result.showLockIcon = true;
        result.reloadOnPaymentsRefresh = true;
        result.paginationDisabled = true;
        return result;
    }

    /**
     * Creates configuration for observed grid
     *
     * @return proper configuration
     */
    public static MediaGridConfiguration createObservedGrid(int sourceId, int position, String sourceName) {
        MediaGridConfiguration result = createBaseGridConfiguration();
        result.showCategory = true;
        result.observedFlag = true;
        // The title is read from string resources through the IplaProcess instance on every call
        // rather than being cached.
        result.title = IplaProcess.getInstance().getString(R.string.title_observed);
        // Observed items always use thumbnails, whereas the search, mixed and watch later grids
        // mix posters with thumbnails.
        result.thumbnailOption = MediaGridThumbnailOption.FORCE_THUMBNAILS;
        // Reporting data is rebuilt for each grid from the same three caller arguments, so two
        // grids never share one reporting object.
        result.reportingConfiguration = createReportingConfiguration(sourceId, position, sourceName);
        return result;
    }

    /**
     * Untitled, expandable section that mixes posters and thumbnails. It is the only method here
     * that sets keepContentWhileLoading, so items already shown stay on screen during a reload.
     */
    public static MediaSectionConfiguration createMixedSection(int sourceId, int position, String sourceName) {
        // Built from scratch rather than from the grid base. showLockIcon and showTitle are therefore
        // set to false explicitly, while refreshEnabled and paginationDisabled keep the parent class
        // defaults.
        MediaSectionConfiguration result = new MediaSectionConfiguration();
        result.showTitle = false;
        result.expandable = true;
        result.showCategory = true;
        result.showLockIcon = false;
        result.showPrices = true;
        result.showAvailabilityIcon = true;
        result.reloadOnUserChange = true;
        result.reloadOnRefresh = true;
        result.reloadOnPaymentsRefresh = true;
        result.keepContentWhileLoading = true;
        result.thumbnailOption = MediaGridThumbnailOption.MIXED_POSTERS_AND_THUMBNAILS;
        result.reportingConfiguration = createReportingConfiguration(sourceId, position, sourceName);
        return result;
    }

    /**
     * Creates configuration for packets grid
     *
     * @return proper configuration
     */
    public static MediaGridConfiguration createPacketsGrid(int sourceId, int position, String sourceName) {
        // Packets grid is paged and forces thumbnails, but unlike the search or tv channels grids
        // it keeps paginationDisabled on.
        MediaGridConfiguration result = createBaseGridConfiguration();
        // Packets show a single price per item and support collections, but have neither a
        // progress bar nor a category label.
        result.showPrice = true;
        result.hasCollections = true;
        result.reportingConfiguration = createReportingConfiguration(sourceId, position, sourceName);
        result.title = IplaProcess.getInstance().getString(R.string.title_packets);
        result.thumbnailOption = MediaGridThumbnailOption.FORCE_THUMBNAILS;
        return result;
    }

    /**
     * Passes a page size of 0 to createRecentGrid, so the result has usePageSize true with
     * pageSize 0. Whatever the grid does with zero is decided by the code that reads the
     * configuration.
     */
    public static MediaGridConfiguration createRecentGridDefault(int sourceId, int position, String sourceName) {
        return createRecentGrid(0, sourceId, position, sourceName);
    }

    /**
     * Creates reporting configuration
     */
    public static MediaContentReportingConfiguration createReportingConfiguration(int position, int pageSize, String reportingSource) {
        // Copies the three arguments without checking them, so a null reportingSource or a
        // negative number is stored as given.
        MediaContentReportingConfiguration result = new MediaContentReportingConfiguration();
        result.position = position;
        result.pageSize = pageSize;
        result.reportingSource = reportingSource;
        return result;
    }

    /**
     * Creates configuration for search grid
     *
     * @return proper configuration
     */
    public static MediaGridConfiguration createSearchGrid(int sourceId, int position, String sourceName) {
        MediaGridConfiguration result = createBaseGridConfiguration();
        // Search is the only grid here to combine filters with progress bars and category labels
        // taken from channel info, and it is also paged.
        result.hasFilters = true;
        result.useChannelInfoForCategory = true;
        result.hasCollections = true;
        result.showProgress = true;
        result.showCategory = true;
        result.title = IplaProcess.getInstance().getString(R.string.title_search);
        // This overrides the true value set by the base configuration, which enables paging for
        // search results.
        result.paginationDisabled = false;
        result.thumbnailOption = MediaGridThumbnailOption.MIXED_POSTERS_AND_THUMBNAILS;
        result.reportingConfiguration = createReportingConfiguration(sourceId, position, sourceName);
        return result;
    }

    /**
     * Creates configuration for tv channels grid
     *
     * @return proper configuration
     */
    public static MediaGridConfiguration createTvChannelsGrid(int sourceId, int position, String sourceName) {
        MediaGridConfiguration result = createBaseGridConfiguration();
        // Channel info supplies the category label, and prices are shown. As with search, paging
        // is switched back on below.
        result.useChannelInfoForCategory = true;
        result.showPrice = true;
        result.hasCollections = true;
        result.title = IplaProcess.getInstance().getString(R.string.title_tv_channels);
        result.paginationDisabled = false;
        result.showCategory = true;
        result.reportingConfiguration = createReportingConfiguration(sourceId, position, sourceName);
        result.thumbnailOption = MediaGridThumbnailOption.FORCE_THUMBNAILS;
        return result;
    }

    /**
     * Untitled grid that mixes posters and thumbnails. It is the only configuration here that sets
     * showOngoingLive, and it also shows availability icons.
     */
    public static MediaGridConfiguration createMixedGrid(int sourceId, int position, String sourceName) {
        MediaGridConfiguration result = createBaseGridConfiguration();
        result.hasCollections = true;
        result.showCategory = true;
        result.showAvailabilityIcon = true;
        result.showOngoingLive = true;
        result.thumbnailOption = MediaGridThumbnailOption.MIXED_POSTERS_AND_THUMBNAILS;
        result.reportingConfiguration = createReportingConfiguration(sourceId, position, sourceName);
        return result;
    }

    /**
     * Creates configuration for recent grid
     *
     * @return proper configuration
     */
    public static MediaGridConfiguration createRecentGrid(int pageSize, int sourceId, int position, String sourceName) {
        MediaGridConfiguration result = createBaseGridConfiguration();
        // createRecentGrid is the only method that sets usePageSize, so pageSize takes effect only
        // in grids built here or through createRecentGridDefault.
        result.showPrice = true;
        result.showCategory = true;
        result.showProgress = true;
        result.title = IplaProcess.getInstance().getString(R.string.title_recent);
        result.usePageSize = true;
        result.pageSize = pageSize;
        result.thumbnailOption = MediaGridThumbnailOption.FORCE_THUMBNAILS;
        result.reportingConfiguration = createReportingConfiguration(sourceId, position, sourceName);
        return result;
    }

    /**
     * Creates section configuration
     *
     * @return proper configuration
     */
    public static MediaSectionConfiguration createSectionConfiguration(int sourceId, int position, String sourceName) {
        // Built directly rather than from the grid base, so every flag is set by hand. Unlike
        // createMixedSection it shows a title, enables filters and refresh, and marks observed
        // items.
        MediaSectionConfiguration result = new MediaSectionConfiguration();
        result.showTitle = true;
        result.expandable = true;
        // The "see all" option is turned on only on tablets; on phones showSeeAll keeps its field
        // default of false.
        if (ScreenUtils.isTablet()) {
            result.showSeeAll = true;
        }
        result.hasCollections = true;
        result.reloadOnUserChange = true;
        result.refreshEnabled = true;
        result.observedFlag = true;
        result.showProgress = true;
        result.filtersEnabled = true;
        result.showCategory = true;
        result.paginationDisabled = true;
        result.showLockIcon = false;
        result.reloadOnRefresh = true;
        result.reloadOnPaymentsRefresh = true;
        result.thumbnailOption = MediaGridThumbnailOption.MIXED_POSTERS_AND_THUMBNAILS;
        result.reportingConfiguration = createReportingConfiguration(sourceId, position, sourceName);
        return result;
    }

    /**
     * Grid for the watch later list. It shows progress bars and mixes posters with thumbnails,
     * while keeping pagination disabled as set by the base configuration.
     */
    public static MediaGridConfiguration createWatchLaterGrid(int sourceId, int position, String sourceName) {
        MediaGridConfiguration resultConfiguration = createBaseGridConfiguration();
        resultConfiguration.showCategory = true;
        // Like the observed grid, this one gets its own list-specific flag on top of showCategory.
        resultConfiguration.watchLaterFlag = true;
        resultConfiguration.showProgress = true;
        resultConfiguration.title = IplaProcess.getInstance().getString(R.string.title_watch_later);
        resultConfiguration.thumbnailOption = MediaGridThumbnailOption.MIXED_POSTERS_AND_THUMBNAILS;
        resultConfiguration.reportingConfiguration = createReportingConfiguration(sourceId, position, sourceName);
        return resultConfiguration;
    }

    /**
     * Caller supplies the title and the thumbnail option, which is passed in thumbsCount. This is
     * the only grid that sets hasSubCategories, isKeyCategory and showLoadingIndicator, and a null
     * title is stored as is.
     */
    public static MediaGridConfiguration createNamedGrid(String title, int sourceId, int position, String sourceName, MediaGridThumbnailOption thumbsCount) {
        MediaGridConfiguration result = createBaseGridConfiguration();
        result.showPrice = true;
        result.hasSubCategories = true;
        result.hasFilters = true;
        result.useChannelInfoForCategory = true;
        result.isKeyCategory = true;
        result.showLoadingIndicator = true;
        result.showCategory = true;
        result.hasCollections = true;
        result.showProgress = true;
        result.title = title;
        result.paginationDisabled = false;
        result.thumbnailOption = thumbsCount;
        result.reportingConfiguration = createReportingConfiguration(sourceId, position, sourceName);
        return result;
    }

    /**
     * Paged grid with a caller-chosen title that sets both showPrice and showPrices.
     */
    public static MediaGridConfiguration createGridWithTitle(int sourceId, int position, String sourceName, String title) {
        MediaGridConfiguration result = createBaseGridConfiguration();
        result.showPrice = true;
        result.hasCollections = true;
        result.showCategory = true;
        result.showProgress = true;
        // A null title falls back to the packets title, so createGridWithTitle(1, 0, "x", null)
        // gets the same title as createPacketsGrid. An empty string is kept as given.
        result.title = title == null ? IplaProcess.getInstance().getString(R.string.title_packets) : title;
        result.paginationDisabled = false;
        result.thumbnailOption = MediaGridThumbnailOption.MIXED_POSTERS_AND_THUMBNAILS;
        result.reportingConfiguration = createReportingConfiguration(sourceId, position, sourceName);
        result.showPrices = true;
        return result;
    }
}
