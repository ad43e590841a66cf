package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.Configurations;

import java.io.Serializable;

import pl.quadetec.ipla.GUI.Fragments.MediaContentFragments.MediaGridFragments.MediaGridThumbnailOption;

/**
 * Look and feel of a content fragment (grid or section) and its source's reporting data. Passed to
 * fragments and activities in their arguments ("cfConfig"), so it is Serializable.
 */
public class MediaContentFragmentConfiguration implements Serializable {
    public String title;
    public MediaGridThumbnailOption thumbnailOption;
    public MediaContentReportingConfiguration reportingConfiguration;
    public boolean usePageSize;
    public int pageSize;

    /** Milliseconds to wait before (re)loading the content; 0 loads at once. */
    public int reloadDelay;
    public boolean accessBlocked;
    public boolean allowObserveCategory;
    public boolean collectionMode;
    public boolean collectionsEnabled;
    public boolean expandAllItems;
    public boolean expandable;
    public boolean filterEnabled;
    public boolean filtersEnabled;
    public boolean forceRefresh;
    public boolean forceReload;
    public boolean hasCollections;
    public boolean hasFilters;
    public boolean hasSubCategories;
    public boolean hideErrorMessages;
    public boolean isKeyCategory;
    public boolean keepContentWhileLoading;
    public boolean paginationDisabled;
    public boolean refreshEnabled;
    public boolean reloadOnPaymentsRefresh;
    public boolean reloadOnRefresh;
    public boolean reloadOnResume;
    public boolean reloadOnUserChange;
    public boolean requiresLogin;
    public boolean showAvailabilityIcon;
    public boolean showCategory;
    public boolean showLockIcon;
    public boolean showOngoingLive;
    public boolean showPrice;
    public boolean showPrices;
    public boolean showProgress;
    public boolean useChannelInfoForCategory;

    public boolean observedFlag;
    public boolean watchLaterFlag;
}
