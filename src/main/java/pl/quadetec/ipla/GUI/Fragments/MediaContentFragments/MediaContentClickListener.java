/*
 * Handles a tap on one media row. An optional interceptor from the adapter may consume the click;
 * otherwise the tap either opens the offline screen or goes to MediaClickHandler. The interceptor
 * and configuration are read from the adapter on each click, not captured when the listener is
 * built.
 */
package pl.quadetec.ipla.GUI.Fragments.MediaContentFragments;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import pl.quadetec.ipla.GUI.Activities.Offline.OfflineActivityLauncher;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObject;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectFilter;
import pl.quadetec.ipla.GUI.Common.UIObjects.UIObjectTypes;
import pl.quadetec.ipla.General.IplaProcess;
import pl.quadetec.ipla.Utils.Android.ActivityUtils;
import pl.quadetec.ipla.Utils.Network.ConnectionUtils;

public class MediaContentClickListener implements View.OnClickListener {

    final MediaContentAdapter adapter;
    final UIObject uiObject;
    final View view;

    public MediaContentClickListener(MediaContentAdapter adapter, UIObject uiObject, View view) {
        this.adapter = adapter;
        this.uiObject = uiObject;
        this.view = view;
    }

    @Override
    public void onClick(final View v) {
        final UIObjectFilter clickInterceptor = adapter.clickInterceptor;
        // accept returning true means the interceptor has handled the tap, so normal handling is
        // skipped.
        if (clickInterceptor != null && clickInterceptor.accept(uiObject)) {
            return;
        }

        // Only media items can count as playable offline, and only when the download manager
        // reports their media id as downloaded.
        boolean isOffline = uiObject.getUIObjectType() == UIObjectTypes.MEDIA_ITEM && IplaProcess.getInstance().getDownloadManager().isDownloaded(uiObject.getMediaId());
        // Without a connection, anything not downloaded opens the offline screen with the storage
        // availability flag. A downloaded item, or any item while connected, goes to the normal
        // handler with the adapter's reporting configuration.
        if (!ConnectionUtils.isConnected() && !isOffline) {
            OfflineActivityLauncher.start((FragmentActivity) view.getContext(), IplaProcess.getInstance().getDownloadManager().isStorageAvailable(),true);
        } else {
            MediaClickHandler.onUIObjectClick(ActivityUtils.getActivity(v), uiObject, adapter.configuration.reportingConfiguration);
        }
    }
}
