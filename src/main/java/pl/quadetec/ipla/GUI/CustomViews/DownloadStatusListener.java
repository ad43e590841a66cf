/*
 * Connects connectivity changes to a DownloadStatusView. While the view is visible, losing the
 * connection fires its pauseListener and regaining it fires its resumeListener. If the view is not
 * visible, the change is ignored.
 */
package pl.quadetec.ipla.GUI.CustomViews;

import android.view.View;

import pl.quadetec.ipla.Utils.Network.ConnectivityListener;

class DownloadStatusListener implements ConnectivityListener {
    final DownloadStatusView view;

    DownloadStatusListener(DownloadStatusView view) {
        this.view = view;
    }

    @Override
    public void onConnectionChanged(boolean connected) {
        if (view.getVisibility() != View.VISIBLE) return;

        if (!connected) {
            if (view.pauseListener != null) {
                // Both listeners get null as their View argument.
                view.pauseListener.onClick(null);
            }

        } else {
            if (view.resumeListener != null) {
                view.resumeListener.onClick(null);
            }
        }
    }

    @Override
    public void onConnectionRefreshed() {
    }
}
