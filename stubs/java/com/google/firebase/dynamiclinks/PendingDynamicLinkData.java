// Stand-in for Firebase Dynamic Links (com.google.firebase:firebase-dynamic-links), which Maven Central does not serve.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/** The deep link a dynamic link carried. */
public class PendingDynamicLinkData {
    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
