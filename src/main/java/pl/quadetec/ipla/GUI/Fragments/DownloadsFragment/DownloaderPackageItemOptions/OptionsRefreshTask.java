/*
 * Runnable that anchors the controller's options dialog at the given screen location, loads the
 * controller's options into it, and then shows it.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

class OptionsRefreshTask implements Runnable {

  final DownloadOptionsController owner;
  final int[]                    location;

  OptionsRefreshTask( DownloadOptionsController owner, int[] location ) {

    super();
    this.owner = owner;
    this.location = location;
  }

  @Override
  public void run() {

    owner.optionsDialog.setAnchorLocation( location );
    owner.optionsDialog.setItems( owner.options );
    owner.showDialog();
  }
}
