/*
 * Turns the result of a DownloadsLoader run into the fragment's list state. On success it wraps
 * each DownloaderPackage in a DownloadItem, stores the new list in the fragment, hands the same
 * list object to the adapter, and switches the view to DATA_LOADED or NO_DATA. On failure it shows
 * the error state and sends a navigation event carrying a backend error.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import pl.prinodex.appevents.AppEvents;
import pl.prinodex.appevents.models.AppEventFactory;
import pl.prinodex.appevents.models.BackendErrorInfo;
import pl.prinodex.downloader.DownloaderPackage;

class DataLoadCallback implements DownloadsLoader.LoadCallback
{
    final DownloadsFragment fragment;

    DataLoadCallback(DownloadsFragment downloadsFragment)
    {
        this.fragment = downloadsFragment;
    }

    @Override
    public void onLoadSucceeded(@NonNull final List<DownloaderPackage> packages)
    {
        try
        {
            // An empty result only changes the view state; fragment.items and the adapter keep
            // whatever they held before.
            if (packages.isEmpty())
            {
                fragment.setViewState(DownloadsFragment.ViewState.NO_DATA);
            }
            else
            {
                fragment.items = new ArrayList<>();
                for (DownloaderPackage dp : packages)
                {
                    fragment.items.add(new DownloadItem(dp));
                }

                // The adapter stores this same list reference, so the fragment's later in-place
                // edits to items are the adapter's data too.
                fragment.adapter.setItems(fragment.items);
                fragment.setViewState(DownloadsFragment.ViewState.DATA_LOADED);
            }

        }
        catch (Exception e)
        {
            // Any exception while wrapping or binding falls back to the empty view instead of
            // propagating.
            fragment.setViewState(DownloadsFragment.ViewState.NO_DATA);
        }
    }

    @Override
    public void onLoadFailed()
    {
        fragment.setViewState(DownloadsFragment.ViewState.ERROR);

        // -1 is used when the activity was started without that extra.
        int sourceViewFlag = fragment.getActivity().getIntent().getIntExtra("appeventsSourceViewId", -1);
        BackendErrorInfo error = new BackendErrorInfo(-1);
        error.message = "Load data failed";
        AppEvents.getInstance()
                .sendEvent(AppEventFactory.navigationEvent(62,
                        Integer.valueOf(sourceViewFlag), null, null, null, null, null,
                        null, null, error));
    }
}
