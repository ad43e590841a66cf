/*
 * Applies one DownloadsFragment.ViewState to the fragment's layouts; setViewState posts it to the
 * UI thread. It hides the loading, empty, list, failure and clear-all layouts, then shows the one
 * that matches the state.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.view.View;

class ViewStateUpdater implements Runnable 
{
    final DownloadsFragment fragment;
    final DownloadsFragment.ViewState state;

    ViewStateUpdater(DownloadsFragment mDownloadsFragment, DownloadsFragment.ViewState state) 
    {
        this.fragment = mDownloadsFragment;
        this.state = state;
    }

    @Override
    public void run() 
    {
        // Hiding everything first leaves exactly one of the four main layouts visible after run,
        // whatever the previous state was.
        fragment.mLoadingWheelLayout.setVisibility(View.GONE);
        fragment.mEmptyListLayout.setVisibility(View.GONE);
        fragment.mDownloadedMediaListRecyclerView.setVisibility(View.GONE);
        fragment.mFailLayout.setVisibility(View.GONE);
        fragment.mClearAllBottomLayout.setVisibility(View.GONE);
        
        switch (state) 
        {
            case LOADING:
                fragment.mLoadingWheelLayout.setVisibility(View.VISIBLE);
                break;
            case NO_DATA:
                fragment.mEmptyListLayout.setVisibility(View.VISIBLE);
                break;
            case DATA_LOADED:
                fragment.mDownloadedMediaListRecyclerView.setVisibility(View.VISIBLE);
                // The clear-all panel reappears only when the loaded list holds completed items.
                fragment.updateClearAllVisibility();
                break;
            case ERROR:
                fragment.mFailLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
