/*
 * Builds a confirmation dialog titled with the given device name; its OK button disconnects
 * through ConfirmDisconnectListener and Cancel just dismisses it.
 */
package pl.prinodex.iplacast.GUI;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

import pl.prinodex.iplacast.R;

public class CastDisconnectDialog  {


    public static Dialog createDialog(Context context, String deviceName) {

        // The AppCompat light alert theme is passed explicitly rather than taken from the context.
        AlertDialog.Builder builder =
                new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert);

        builder.setTitle(deviceName)
                .setMessage(R.string.cast_disconnect_dialog_message)
                .setPositiveButton(R.string.ok, new ConfirmDisconnectListener())
                .setNegativeButton(R.string.cancel, new DismissDialogListener());

        return builder.create();
    }



}
