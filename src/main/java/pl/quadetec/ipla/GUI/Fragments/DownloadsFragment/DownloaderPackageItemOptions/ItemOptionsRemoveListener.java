/*
 * Click handler that closes the dialog tagged "downloaded_remove_dialog" through DialogManager and
 * then the controller's own dialog. Both are reached through the panel's controller.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment.DownloaderPackageItemOptions;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class ItemOptionsRemoveListener implements View.OnClickListener {

  final DeleteItemClickListener panel;

  ItemOptionsRemoveListener( DeleteItemClickListener panel ) {

    super();
    this.panel = panel;
  }

  @Override
  public void onClick( View v ) {

    DialogManager
      .dismissDialog( panel.controller.activity, "downloaded_remove_dialog" );
    panel.controller.dismissDialog();
  }
}
