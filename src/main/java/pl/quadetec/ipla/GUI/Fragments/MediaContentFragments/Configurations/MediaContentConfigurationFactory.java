package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations;

import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridThumbnailOption;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.R;
import pl.quadetec.ipla.Utils.Android.ScreenUtils;

/**
 * Static factory for fragment configurations. Grid methods start from createBaseGridConfiguration
 * and then set or override flags. Their assignments must come after that call, or the base values
 * would overwrite them.
 */
public class MediaContentConfigurationFactory {

    public static final String TAG = "a";

    /**
     * Basic configuration for media section
     */
    public static MediaContentFragmentConfiguration createDefault() {
        return new MediaContentFragmentConfiguration();
    }

    /**
     * Creates base configuration to be used from other create* functions within this factory
     *
     * @return proper configuration
     */
    private static MediaGridConfiguration createBaseGridConfiguration() {
        // These six flags are common to every grid built here. standardFlag is among them, which
        // is why the search, tv channels, named and titled grids switch it back to false.
        MediaGridConfiguration result = new MediaGridConfiguration();
        result.defaultFlag = true;
        result.basicFlag = true;
        result.sharedFlag = true;
        result.gridFlag = true;
        result.sharedExtraFlag = true;
        result.standardFlag = true;
        return result;
    }

    /**
     * Creates configuration for observed grid
     *
     * @return proper configuration
     */
    public static MediaGridConfiguration createObservedGrid(int sourceId, int position, String sourceName) {
        MediaGridConfiguration result = createBaseGridConfiguration();
        result.commonFlag = true;
        result.observedFlag = true;
        // The title is read from resources when the configuration is built, so it follows the
        // locale active at that moment.
        result.title = IplaProcess.getInstance().getString(R.string.title_observed);
        result.thumbnailOption = MediaGridThumbnailOption.FORCE_THUMBNAILS;
        result.reportingConfiguration = createReportingConfiguration(sourceId, position, sourceName);
        return result;
    }

    public static MediaSectionConfiguration createMixedSection(int sourceId, int position, String sourceName) {
        // Built from scratch rather than from the grid base. gridFlag and showTitle are therefore
        // set to false explicitly, while basicFlag and standardFlag keep the parent class
        // defaults.
        MediaSectionConfiguration result = new MediaSectionConfiguration();
        result.showTitle = false;
        result.sectionLayoutFlag = true;
        result.commonFlag = true;
        result.gridFlag = false;
        result.titledFlag = true;
        result.mixedFlag = true;
        result.defaultFlag = true;
        result.sharedFlag = true;
        result.sharedExtraFlag = true;
        result.mixedSectionFlag = true;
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
        // it keeps standardFlag on.
        MediaGridConfiguration result = createBaseGridConfiguration();
        result.pagedFlag = true;
        result.browseFlag = true;
        result.reportingConfiguration = createReportingConfiguration(sourceId, position, sourceName);
        result.title = IplaProcess.getInstance().getString(R.string.title_packets);
        result.thumbnailOption = MediaGridThumbnailOption.FORCE_THUMBNAILS;
        return result;
    }

    public static MediaGridConfiguration createRecentGridDefault(int sourceId, int position, String sourceName) {
        // Passes a page size of 0, so the resulting grid has usePageSize on with a zero size.
        return createRecentGrid(0, sourceId, position, sourceName);
    }

    /**
     * Creates reporting configuration
     */
    public static MediaContentReportingConfiguration createReportingConfiguration(int position, int pageSize, String reportingSource) {
        // Copies the three arguments into the fields of the same names without any checks; a null
        // reportingSource is kept as null.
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
        result.searchFlag = true;
        result.channelsFlag = true;
        result.browseFlag = true;
        result.listFlag = true;
        result.commonFlag = true;
        result.title = IplaProcess.getInstance().getString(R.string.title_search);
        // Overrides the true set by the base configuration, so it must stay after
        // createBaseGridConfiguration.
        result.standardFlag = false;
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
        result.channelsFlag = true;
        result.pagedFlag = true;
        result.browseFlag = true;
        result.title = IplaProcess.getInstance().getString(R.string.title_tv_channels);
        result.standardFlag = false;
        result.commonFlag = true;
        result.reportingConfiguration = createReportingConfiguration(sourceId, position, sourceName);
        result.thumbnailOption = MediaGridThumbnailOption.FORCE_THUMBNAILS;
        return result;
    }

    /**
     * No title is set here, so the mixed grid keeps whatever title the parent configuration
     * defaults to.
     */
    public static MediaGridConfiguration createMixedGrid(int sourceId, int position, String sourceName) {
        MediaGridConfiguration result = createBaseGridConfiguration();
        result.browseFlag = true;
        result.commonFlag = true;
        result.mixedFlag = true;
        result.mixedGridFlag = true;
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
        result.pagedFlag = true;
        result.commonFlag = true;
        result.listFlag = true;
        result.title = IplaProcess.getInstance().getString(R.string.title_recent);
        // pageSize is only meant to be read when usePageSize is true, so the two are set together.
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
        MediaSectionConfiguration result = new MediaSectionConfiguration();
        result.showTitle = true;
        result.sectionLayoutFlag = true;
        // See All is enabled only on tablets; on phones showSeeAll keeps its default of false.
        if (ScreenUtils.isTablet()) {
            result.showSeeAll = true;
        }
        result.browseFlag = true;
        result.defaultFlag = true;
        result.basicFlag = true;
        result.observedFlag = true;
        result.listFlag = true;
        result.sectionFlag = true;
        result.commonFlag = true;
        result.standardFlag = true;
        result.gridFlag = false;
        result.sharedFlag = true;
        result.sharedExtraFlag = true;
        result.thumbnailOption = MediaGridThumbnailOption.MIXED_POSTERS_AND_THUMBNAILS;
        result.reportingConfiguration = createReportingConfiguration(sourceId, position, sourceName);
        return result;
    }

    public static MediaGridConfiguration createWatchLaterGrid(int sourceId, int position, String sourceName) {
        MediaGridConfiguration resultConfiguration = createBaseGridConfiguration();
        resultConfiguration.commonFlag = true;
        // Like the observed grid, this one gets its own list-specific flag on top of commonFlag.
        resultConfiguration.watchLaterFlag = true;
        resultConfiguration.listFlag = true;
        resultConfiguration.title = IplaProcess.getInstance().getString(R.string.title_watch_later);
        resultConfiguration.thumbnailOption = MediaGridThumbnailOption.MIXED_POSTERS_AND_THUMBNAILS;
        resultConfiguration.reportingConfiguration = createReportingConfiguration(sourceId, position, sourceName);
        return resultConfiguration;
    }

    public static MediaGridConfiguration createNamedGrid(String title, int sourceId, int position, String sourceName, MediaGridThumbnailOption thumbsCount) {
        MediaGridConfiguration result = createBaseGridConfiguration();
        result.pagedFlag = true;
        result.namedExtraFlag = true;
        result.searchFlag = true;
        result.channelsFlag = true;
        result.namedFlag = true;
        result.showLoadingIndicator = true;
        result.commonFlag = true;
        result.browseFlag = true;
        result.listFlag = true;
        result.title = title;
        result.standardFlag = false;
        // The thumbnail option is stored exactly as given, null included; no default is
        // substituted.
        result.thumbnailOption = thumbsCount;
        result.reportingConfiguration = createReportingConfiguration(sourceId, position, sourceName);
        return result;
    }

    public static MediaGridConfiguration createGridWithTitle(int sourceId, int position, String sourceName, String title) {
        MediaGridConfiguration result = createBaseGridConfiguration();
        result.pagedFlag = true;
        result.browseFlag = true;
        result.commonFlag = true;
        result.listFlag = true;
        // Only null falls back to the packets title; an empty string is kept as the title.
        result.title = title == null ? IplaProcess.getInstance().getString(R.string.title_packets) : title;
        result.standardFlag = false;
        result.thumbnailOption = MediaGridThumbnailOption.MIXED_POSTERS_AND_THUMBNAILS;
        result.reportingConfiguration = createReportingConfiguration(sourceId, position, sourceName);
        result.titledFlag = true;
        return result;
    }
}
