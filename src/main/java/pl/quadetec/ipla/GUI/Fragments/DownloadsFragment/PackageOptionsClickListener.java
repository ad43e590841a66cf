/*
 * Click handler that passes its item and the clicked view to the adapter's item listener as a menu
 * click, so the clicked view becomes the menu's anchor.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.view.View;

class PackageOptionsClickListener implements View.OnClickListener {

  final DownloaderPackageListAdapter adapter;
  final DownloadItem item;

  PackageOptionsClickListener(DownloaderPackageListAdapter adapter, DownloadItem item) {

    super();
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View view) {

    adapter.itemListener.onItemMenuClicked(item, view);
  }
}
