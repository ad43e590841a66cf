/*
 * Positive-button handler for the disconnect dialog; the cast manager disconnects first, and the
 * dialog is dismissed only after that call returns.
 */
package pl.prinodex.iplacast.GUI;

import android.content.DialogInterface;

import pl.prinodex.iplacast.IplaCastManager;

final class ConfirmDisconnectListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog,int whichButton){
     // send disconnect to chromecast
        IplaCastManager.getInstance().disconnect();
     // close alert dialog
        dialog.dismiss();
    }
}
