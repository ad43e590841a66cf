/*
 * Click handler that closes the dialog tagged "downloaded_remove_dialog" through DialogManager,
 * using the fragment's current activity. The clicked view is ignored.
 */
package pl.quadetec.ipla.GUI.Fragments.DownloadsFragment;

import android.view.View;

import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class DownloadsRemoveClickListener implements View.OnClickListener {

  final DownloadsFragment fragment;

  DownloadsRemoveClickListener( DownloadsFragment fragment ) {

    super();
    this.fragment = fragment;
  }

  @Override
  public void onClick( View v ) {

    DialogManager.dismissDialog( fragment.getActivity(), "downloaded_remove_dialog" );
  }
}
