/*
 * Click handler that reports its item to the adapter's item listener as a row click. It then sets
 * the statistics selection source on ReportStaticData to 14, after the click has been handled.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.view.View;

import pl.prinodex.flexistats.ReportStaticData;

class ReportingPackageClickListener implements View.OnClickListener {

  final DownloaderPackageListAdapter adapter;
  final DownloadItem item;

  ReportingPackageClickListener(DownloaderPackageListAdapter adapter, DownloadItem item) {

    super();
    this.adapter = adapter;
    this.item = item;
  }

  @Override
  public void onClick(View view) {

    adapter.itemListener.onItemClicked(item);
    ReportStaticData.getInstance().setSelectionSource(14);
  }
}
