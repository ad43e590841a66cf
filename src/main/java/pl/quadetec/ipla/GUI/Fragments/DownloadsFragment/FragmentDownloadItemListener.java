/*
 * Handles taps on download list rows for DownloadsFragment. A row tap opens the item, unless there
 * is no connection and the host is neither OfflineActivity nor DownloadsActivity. In that case the
 * offline screen is launched and told whether any downloads exist. A menu tap shows the item's
 * options anchored to the tapped view, creating the fragment's DownloadOptionsController on first
 * use and reusing it afterwards.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.view.View;

import pl.quadetec.ipla.GUI.Activities.Downloads.DownloadsActivity;
import pl.quadetec.ipla.GUI.Activities.Offline.OfflineActivity;
import pl.quadetec.ipla.GUI.Activities.Offline.OfflineActivityLauncher;
import pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions.DownloadOptionsController;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

class FragmentDownloadItemListener implements DownloaderPackageListAdapter.ItemClickListener {

  final DownloadsFragment fragment;

  FragmentDownloadItemListener( DownloadsFragment fragment ) {

    super();
    this.fragment = fragment;
  }

  @Override
  public void onItemClicked( DownloadItem item ) {
    if ( !ConnectionUtils.isConnected() && !( fragment.getActivity() instanceof OfflineActivity )
      && !( fragment.getActivity() instanceof DownloadsActivity ) ) {
      OfflineActivityLauncher.start( fragment.getActivity(),
        IplaProcess.getInstance().getDownloadManager().hasDownloads(), true );
    } else {
      fragment.showItem( item );
    }
  }

  @Override
  public void onItemMenuClicked( DownloadItem item, View anchorView ) {

    // Only fire again after 1 second
    if ( System.currentTimeMillis() - fragment.lastLoadTime > 1000 ) {
      // isProcessReady is read only when the controller is first created; later changes to it do
      // not reach the reused controller.
      if ( fragment.itemOptions == null ) {
        fragment.itemOptions =
          new DownloadOptionsController( fragment.getActivity(), fragment.isProcessReady() );
      }
      fragment.itemOptions.showOptions( item, anchorView );

      // The timestamp moves only when options were shown. E.g. after a show at 0 ms, a tap at 500
      // ms is ignored and a tap at 1200 ms shows the menu.
      fragment.lastLoadTime = System.currentTimeMillis();
    }
  }
}
