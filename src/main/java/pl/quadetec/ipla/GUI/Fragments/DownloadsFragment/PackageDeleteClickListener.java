/*
 * Click handler bound to one list item that forwards the item to the adapter's action listener as
 * onDownloadOptionsClicked, whichever view was clicked.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.view.View;

class PackageDeleteClickListener implements View.OnClickListener {

  final DownloaderPackageListAdapter adapter;
  final DownloadItem item;

  PackageDeleteClickListener( DownloaderPackageListAdapter adapter, DownloadItem item ) {

    super();
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick( View view ) {

    adapter.actionListener.onDownloadOptionsClicked( item );
  }
}
