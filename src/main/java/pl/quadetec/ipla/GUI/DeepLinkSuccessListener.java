/*
 * Handles the result of fetching a pending Firebase Dynamic Link for the main activity. A link
 * that is found is decoded, stripped of its fixed http or https wrapper prefix, and launched as a
 * DeepLink if valid. With no link, the activity's own intent data string is parsed and opened
 * instead. Afterwards the intent's extras, action and data are reset, and any exception is caught.
 */
package pl.quadetec.ipla.GUI;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import pl.quadetec.ipla.Common.Deeplink.DeepLink;
import pl.quadetec.ipla.GUI.CustomViews.dialogs.DialogManager;

class DeepLinkSuccessListener implements OnSuccessListener<PendingDynamicLinkData> {
    final MainActivity activity;

    DeepLinkSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
        try {
            Uri deepLink = null;
            if (pendingDynamicLinkData != null) {
                deepLink = pendingDynamicLinkData.getLink();
            }
            if (deepLink != null) {
                String input = Uri.decode(deepLink.toString()).replace("http://video.example/?deeplink=", "").replace("https://video.example/?deeplink=", "");

                // keep only the part after a nested deeplink= parameter
                if (input.indexOf("deeplink=") >= 0) {
                    // 9 is the length of "deeplink=", so "a?deeplink=b" becomes "b"; everything
                    // after the first occurrence is kept.
                    input = input.substring(input.indexOf("deeplink=") + 9);
                }

                DeepLink d = new DeepLink(Uri.parse(input));
                if (d.isValid()) {
                    DialogManager.showProgressWheel(activity);
                    d.launch();
                }
            } else if (activity.getIntent().getDataString() != null) {
                // This fallback runs only when no dynamic link was found and the launching intent
                // carries a data string.
                activity.parseDeepLinkUrl(activity.getIntent().getDataString());
                activity.openMediaFromIntent(activity.getIntent());
            }
            //wyczysc intencje
            activity.getIntent().replaceExtras(new Bundle());
            activity.getIntent().setAction("");
            activity.getIntent().setData(null);
        } catch (Exception e) {
        }
    }
}
