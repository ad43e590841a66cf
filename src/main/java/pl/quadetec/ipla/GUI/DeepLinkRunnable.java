/*
 * Launches a deep link stored in DeepLinkUriHolder for the main activity. If a URI is stored and
 * valid, it shows a progress wheel on the fragment activity, launches the link, and then clears
 * the holder.
 */
package pl.quadetec.ipla.GUI;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import pl.quadetec.ipla.Common.Deeplink.DeepLink;
import pl.quadetec.ipla.Common.Deeplink.DeepLinkUriHolder;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class DeepLinkRunnable implements Runnable {
    final MainActivity mainActivity;
    final FragmentActivity fragmentActivity;

    DeepLinkRunnable(MainActivity mainActivity, FragmentActivity fragmentActivity) {
        this.mainActivity = mainActivity;
        this.fragmentActivity = fragmentActivity;
    }

    @Override
    public void run() {
        Uri uri;
        if ((uri = DeepLinkUriHolder.take()) != null) {
            DeepLink d = new DeepLink(uri);
            if (d.isValid()) {
                DialogManager.showProgressWheel(fragmentActivity);
                d.launch();
                // clear() runs only after a valid launch, so an invalid URI skips it.
                DeepLinkUriHolder.clear();
            }
        }
    }
}
