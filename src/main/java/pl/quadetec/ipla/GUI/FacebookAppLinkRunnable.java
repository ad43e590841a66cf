/*
 * Runs on the UI thread to launch a deferred Facebook app link. It wraps the target URI in a
 * DeepLink and, if the link is valid, logs the URI, shows the progress wheel and launches it.
 */
package pl.quadetec.ipla.GUI;

import com.facebook.applinks.AppLinkData;

import pl.quadetec.ipla.Common.DebugLog;
import pl.quadetec.ipla.Common.Deeplink.DeepLink;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class FacebookAppLinkRunnable implements Runnable {
    final FacebookAppLinkListener owner;
    final AppLinkData appLinkData;

    FacebookAppLinkRunnable(FacebookAppLinkListener owner, AppLinkData appLinkData) {
        this.owner = owner;
        this.appLinkData = appLinkData;
    }

    @Override
    public void run() {
        // The listener posts this runnable only after checking that getTargetUri is non-null.
        DeepLink d = new DeepLink(appLinkData.getTargetUri());
        if (d.isValid()) {
            DebugLog.verbose("MainActivity", "Facebook Deffered AppLinkData Fetched - uri: " + appLinkData.getTargetUri());

            DialogManager.showProgressWheel(owner.activity);
            d.launch();
        }
    }
}
