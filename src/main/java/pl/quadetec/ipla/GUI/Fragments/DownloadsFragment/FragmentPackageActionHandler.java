/*
 * Routes the adapter's per-package actions, identified by package name, to DownloadsFragment and
 * the download manager. Pause and retry both call toggleDownload, and resume calls the fragment's
 * cancelDownload. Cancel removes the download and then refreshes the queue. The options action
 * opens the item, and selection does nothing.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import pl.quadetec.ipla.General.IplaProcess;

class FragmentPackageActionHandler
  implements DownloaderPackageListAdapter.DownloadActionListener {

  final DownloadsFragment fragment;

  FragmentPackageActionHandler( DownloadsFragment fragment ) {

    super();
    this.fragment = fragment;
  }

  @Override
  public void onDownloadOptionsClicked( DownloadItem item ) {

    fragment.showItem( item );
  }

  @Override
  public void onPauseClicked( String name ) {

    IplaProcess.getInstance().getDownloadManager().toggleDownload( name );
  }

  @Override
  public void onResumeClicked( String name ) {

    fragment.cancelDownload( name );
  }

  @Override
  public void onCancelClicked( String name ) {

    IplaProcess.getInstance().getDownloadManager().removeDownload( name );
    IplaProcess.getInstance().getDownloadManager().refreshQueue();
  }

  @Override
  public void onRetryClicked( String name ) {

    IplaProcess.getInstance().getDownloadManager().toggleDownload( name );
  }

  @Override
  public void onDownloadSelected( String name ) {

  }

}
