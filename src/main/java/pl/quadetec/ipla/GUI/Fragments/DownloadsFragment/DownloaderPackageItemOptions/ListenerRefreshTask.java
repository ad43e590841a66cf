/*
 * Step posted to the UI thread by WidevineQualityListener. It sets the dialog's anchor to the
 * given screen location and its items to the controller's options, then shows it.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

class ListenerRefreshTask implements Runnable {

  final WidevineQualityListener listener;
  final int[]                   location;

  ListenerRefreshTask( WidevineQualityListener listener, int[] location ) {

    super();
    this.listener = listener;
    this.location = location;
  }

  @Override
  public void run() {

    listener.owner.optionsDialog.setAnchorLocation( location );
    listener.owner.optionsDialog.setItems( listener.owner.options );
    listener.owner.showDialog();
  }
}
