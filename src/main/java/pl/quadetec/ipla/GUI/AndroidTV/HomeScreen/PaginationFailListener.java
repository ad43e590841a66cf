/*
 * Navigation listener tied to one adapter's pagination. Loaded and updated data both go to the
 * fragment's onPaginationLoaded together with the held adapter. An initial failure and a failed
 * next page both log a debug message and send the same navigation error event to AppEvents. The
 * event's fields depend on the fragment's rowsType and on the appeventsSourceViewId argument.
 */
package pl.quadetec.ipla.GUI.AndroidTV.HomeScreen;

import android.os.Bundle;

import app.session.StatusCodeMapper;
import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppErrorInfo;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.General.loaders.NavigationData;
import pl.quadetec.ipla.General.loaders.NavigationListener;

@SuppressWarnings("FieldCanBeLocal")
class PaginationFailListener implements NavigationListener {
    final HomeRowsFragment fragment;
    final android.support.v17.leanback.widget.ArrayObjectAdapter adapter;

    PaginationFailListener(HomeRowsFragment fragment, android.support.v17.leanback.widget.ArrayObjectAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onNavigationLoaded(NavigationData navigationData) {
        fragment.onPaginationLoaded(navigationData, adapter);
    }

    @Override
    public void onNavigationUpdated(NavigationData navigationData) {
        // An update takes the same path as the first load, so onPaginationLoaded is called again
        // for the same adapter.
        fragment.onPaginationLoaded(navigationData, adapter);
    }

    @Override
    public void onFail() {
        DebugLog.debug(HomeRowsFragment.LOG_TAG, "Internal pagination failed");
        // The fragment needs arguments here: getArguments returns null when none were set, and
        // getInt would then throw.
        Bundle args = fragment.getArguments();
        if (fragment.rowsType == 1) {
            // rowsType 1 sends the source view id, or -1 when the argument is absent, with
            // categoryId as the fourth argument.
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(StatusCodeMapper.mapStatusError(fragment.rowsType), args.getInt("appeventsSourceViewId", -1), null, fragment.categoryId, null, null, null, null, new AppErrorInfo(-1,"Internal pagination failed")));
        } else if (fragment.rowsType == 0 && args.getInt("appeventsSourceViewId", -1) == -1){
            // rowsType 0 with no source view id sends null for every optional field instead of -1.
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(StatusCodeMapper.mapStatusError(fragment.rowsType), null, null, null, null, null, null, null, new AppErrorInfo(-1,"Internal pagination failed")));
        } else {
            // Any other case, including rowsType 0 with an id, sends only the source view id and
            // no category.
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(StatusCodeMapper.mapStatusError(fragment.rowsType), args.getInt("appeventsSourceViewId", -1), null, null, null, null, null, null, new AppErrorInfo(-1,"Internal pagination failed")));
        }
    }

    @Override
    public void onNextPageFailed() {
        DebugLog.debug(HomeRowsFragment.LOG_TAG, "Internal pagination failed");
        // Same three-way choice as onFail, with the same error code -1 and message, so these
        // events cannot be told apart from onFail's.
        Bundle args = fragment.getArguments();
        if (fragment.rowsType == 1) {
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(StatusCodeMapper.mapStatusError(fragment.rowsType), args.getInt("appeventsSourceViewId", -1), null, fragment.categoryId, null, null, null, null, new AppErrorInfo(-1,"Internal pagination failed")));
        } else if (fragment.rowsType == 0 && args.getInt("appeventsSourceViewId", -1) == -1){
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(StatusCodeMapper.mapStatusError(fragment.rowsType), null, null, null, null, null, null, null, new AppErrorInfo(-1,"Internal pagination failed")));
        } else {
            AppEvents.getInstance().sendEvent(AppEventFactory.navigationEvent(StatusCodeMapper.mapStatusError(fragment.rowsType), args.getInt("appeventsSourceViewId", -1), null, null, null, null, null, null, new AppErrorInfo(-1,"Internal pagination failed")));
        }
    }
}
