/*
 * Click handler holding a package name that reports that name to the adapter's action listener
 * through onCancelClicked; the clicked view is not used.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.view.View;

class PackageNameClickListener implements View.OnClickListener {

  final DownloaderPackageListAdapter adapter;
  final String name;

  PackageNameClickListener( DownloaderPackageListAdapter adapter, String name ) {

    super();
    this.adapter = adapter;
    this.name = name;
  }

  @Override
  public void onClick( View view ) {

    adapter.actionListener.onCancelClicked( name );
  }
}
