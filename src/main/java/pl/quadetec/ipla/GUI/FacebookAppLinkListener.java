/*
 * Receives deferred app link data from the Facebook SDK and, only when a target URI exists, hands
 * it to FacebookAppLinkRunnable on the UI thread.
 */
package pl.quadetec.ipla.GUI;

import com.facebook.applinks.AppLinkData;

class FacebookAppLinkListener implements AppLinkData.CompletionHandler {
    final MainActivity activity;

    FacebookAppLinkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
        if (appLinkData != null && appLinkData.getTargetUri() != null) {

            activity.runOnUiThread(new FacebookAppLinkRunnable(this, appLinkData));
        }

    }
}
