/*
 * Supplies media route buttons with this package's own dialogs. When IplaCastManager reports a
 * connection, the chooser is a disconnect dialog showing the connected device name; otherwise it
 * is a connect dialog listing a copy of the available devices. The controller dialog is always the
 * disconnect dialog. Each dialog gets its context wrapped in the AppCompat light theme, and
 * IplaCastManager.setup must have run, since getInstance() returns null before that.
 */
package pl.prinodex.iplacast;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.MediaRouteChooserDialog;
import android.support.v7.app.MediaRouteChooserDialogFragment;
import android.support.v7.app.MediaRouteControllerDialogFragment;
import android.support.v7.app.MediaRouteDialogFactory;
import android.view.ContextThemeWrapper;

import java.util.ArrayList;

import pl.prinodex.iplacast.GUI.CastConnectDialog;
import pl.prinodex.iplacast.GUI.CastDisconnectDialog;

class CustomRouteDialogFactory extends MediaRouteDialogFactory {

    public CustomRouteDialogFactory() {}

    @Override
    @NonNull
    public MediaRouteChooserDialogFragment onCreateChooserDialogFragment() {


        // Checked each time a chooser is created, so the dialog kind follows the current
        // connection state.
        if(IplaCastManager.getInstance().isConnected() == true)
        {
            return new CustomRouteDialogFactory.MediaRouteChooserDisconnectDialogFragment();
        }
        else {
            return new CustomRouteDialogFactory.MediaRouteChooserConnectDialogFragment();
        }
    }

    @Override
    @NonNull
    public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
        return new CustomRouteDialogFactory.MediaRouteControllerDisconnectDialogFragment();
    }


    @SuppressLint("ValidFragment")
    public static class MediaRouteChooserConnectDialogFragment extends MediaRouteChooserDialogFragment {
        @Override
        public MediaRouteChooserDialog onCreateChooserDialog(Context context, Bundle savedInstanceState) {


            // The shallow clone gives the dialog its own list, so devices the search listener adds
            // or removes while it is open do not change the list it holds.
            ArrayList<CastDevice> list = (ArrayList<CastDevice>)(IplaCastManager.getInstance().getAvailableDeviceList()).clone();

            MediaRouteChooserDialog dialog = CastConnectDialog.createDialog(wrapContext(context), list);

            return dialog;
        }
    }

    @SuppressLint("ValidFragment")
    public static class MediaRouteChooserDisconnectDialogFragment extends MediaRouteChooserDialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The device name is null when no device is connected.
            return  CastDisconnectDialog.createDialog(wrapContext(getActivity()), IplaCastManager.getInstance().getConnectedDeviceName()) ;
        }
    }

    @SuppressLint("ValidFragment")
    public static class MediaRouteControllerDisconnectDialogFragment extends MediaRouteControllerDialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return  CastDisconnectDialog.createDialog(wrapContext(getActivity()), IplaCastManager.getInstance().getConnectedDeviceName()) ;
        }
    }

    private static Context wrapContext(Context c) {
        // Dialogs get Theme_AppCompat_Light whatever theme the host activity uses.
        return new ContextThemeWrapper(c, R.style.Theme_AppCompat_Light);
    }
}
